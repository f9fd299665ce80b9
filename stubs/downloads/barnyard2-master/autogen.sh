#!/bin/sh
# Stand-in for barnyard2's autogen.sh: makes configure from configure.ac.
autoreconf -fvi -I ./m4

#!/bin/bash
# Stand-in for the barnyard2 engine, not barnyard2: it reads no spool files. -V prints a version
# banner. Run with -c CONF it needs CONF and an `output database: TYPE, DRIVER, key=value ...` line
# in it whose keys it knows; it then says that it is waiting for spool files and keeps running until
# it is ended.
conf=
while [ $# -gt 0 ]; do
  case $1 in
    -V) echo "Barnyard2 stand-in, Version 2.1.14 (no spool processing)"; exit 0 ;;
    -c) conf=$2; shift ;;
    -d|-f|-w|-g|-u) shift ;;
  esac
  shift
done
[ -r "$conf" ] || { echo "ERROR: Unable to open configuration file '$conf'" >&2; exit 1; }
line=$(grep -m1 '^[[:space:]]*output database:' "$conf") ||
  { echo "ERROR: $conf has no 'output database:' line" >&2; exit 1; }
for arg in ${line#*:*,*,}; do
  case $arg in
    host=*|port=*|user=*|password=*|dbname=*|sensor_name=*|encoding=*|detail=*) ;;
    *) echo "ERROR: database: unknown argument '$arg' in $conf" >&2; exit 1 ;;
  esac
done
echo "Waiting for new spool file (pid=$$)"
while :; do sleep 1; done

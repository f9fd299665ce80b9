#!/bin/bash
# Installa nmap, usato da Start.getIPAddressList per cercare gli host della rete.
# Non chiede conferma: il programma chiude l'input dello script dopo una riga.
echo "Installazione nmap..."
apt-get install -y nmap
echo "nmap installato"

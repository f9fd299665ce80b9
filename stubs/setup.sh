#!/usr/bin/env bash
# Stand-in host setup, not part of the program: prepares this Debian machine to stand in for the
# Ubuntu desktop that the program is written for. Run as root: bash stubs/setup.sh [USER]
# USER is the desktop user whose /home/USER/Scrivania the steps use (default: utente).
# A second run changes nothing.
set -eu
user=${1:-utente}
here=$(cd "$(dirname "$0")" && pwd)
archive=$here/apt list=/etc/apt/sources.list.d/ids-local.list
# a source whose archive is not built yet would fail apt-get update
[ -f "$archive/Packages" ] || rm -f "$list"

# the steps run apt-get with no terminal
echo 'debconf debconf/frontend select Noninteractive' | debconf-set-selections
export DEBIAN_FRONTEND=noninteractive
apt-get update
apt-get install -y sudo xvfb mariadb-server unzip zip autoconf automake libtool dpkg-dev

# the download sites: sudo searches /usr/local/bin before /usr/bin
ln -sfn "$here/wget" /usr/local/bin/wget

# MariaDB (the machine's policy stops apt from starting it)
if ! mysql -u root -e 'select 1' >/dev/null 2>&1; then
  /etc/init.d/mariadb start
  for _ in $(seq 60); do mysql -u root -e 'select 1' >/dev/null 2>&1 && break; sleep 1; done
fi
mysql -u root -e 'select 1' >/dev/null

# the desktop folder of the user
mkdir -p "/home/$user/Scrivania"

# Ubuntu's package names that step 23 asks for and Debian lacks, as a local apt archive
# (8.0.40: Debian's MariaDB breaks mysql-server below 5.7, and libc6-dev libmysqlclient-dev to 8.0.29)
if [ ! -f "$archive/Packages" ]; then
  mkdir -p "$archive"
  for spec in mysql-server:default-mysql-server mysql-client:default-mysql-client libmysqlclient-dev:; do
    name=${spec%%:*} dep=${spec#*:} tree=$(mktemp -d)
    mkdir "$tree/DEBIAN"
    { echo "Package: $name"; echo "Version: 8.0.40"; echo "Architecture: all"
      echo "Maintainer: stand-in <root@localhost>"
      [ -z "$dep" ] || echo "Depends: $dep"
      echo "Description: Ubuntu's name $name, served by the host setup"; } > "$tree/DEBIAN/control"
    dpkg-deb --build "$tree" "$archive/${name}_8.0.40_all.deb" >/dev/null
    rm -rf "$tree"
  done
  (cd "$archive" && dpkg-scanpackages . /dev/null > Packages 2>/dev/null)
fi
line="deb [trusted=yes] file:$archive ./"
if [ "$(cat "$list" 2>/dev/null)" != "$line" ]; then
  echo "$line" > "$list"
  apt-get update
fi

#!/usr/bin/env bash
# Starts MariaDB on 127.0.0.1:3306 for the Inceptium stand-in, which logs in as root with an empty password.
# Installs it from Debian's packages when it is missing; does nothing where MariaDB already runs.
set -e
up() { (exec 3<>/dev/tcp/127.0.0.1/3306) 2>/dev/null; }
up && exit 0
SUDO=""; [ "$(id -u)" = 0 ] || SUDO=sudo
if [ ! -x /usr/sbin/mariadbd ]; then
    $SUDO apt-get update
    DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y mariadb-server
fi
if ! up; then
    $SUDO mkdir -p /run/mysqld
    $SUDO chown mysql:mysql /run/mysqld
    $SUDO start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd -- --user=mysql --bind-address=127.0.0.1 --port=3306
    for _ in $(seq 60); do up && break; sleep 1; done
fi
up || { echo "MariaDB did not start on 127.0.0.1:3306" >&2; exit 1; }
for _ in $(seq 30); do $SUDO mariadb -uroot -e "SELECT 1" >/dev/null 2>&1 && break; sleep 1; done
$SUDO mariadb -uroot -e "ALTER USER 'root'@'localhost' IDENTIFIED VIA unix_socket OR mysql_native_password USING PASSWORD('')"

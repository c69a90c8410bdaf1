#!/usr/bin/env bash
# ./run.sh test [maven options]   builds and runs the tests against a fresh database hotel_test
# ./run.sh start  serves the back end on http://localhost:8080 (database hotel)
# Both start MariaDB when it is not running, create the database and its user, load
# src/main/resources/schema.sql, and run the WeChat / campus-card stand-in (stubs/WxStub.java) on port 8091.
set -euo pipefail
cd "$(dirname "$0")"
mode=${1:-}
case "$mode" in test) db=hotel_test ;; start) db=hotel ;; *) echo "usage: $0 test|start" >&2; exit 2 ;; esac

if ! mysqladmin -uroot ping >/dev/null 2>&1; then
  service mariadb start >/dev/null 2>&1 || start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
  for _ in $(seq 30); do mysqladmin -uroot ping >/dev/null 2>&1 && break; sleep 1; done
fi
[ "$mode" = test ] && mysql -uroot -e "drop database if exists hotel_test"
mysql -uroot <<SQL
create database if not exists $db character set utf8mb4;
create user if not exists 'hotel'@'localhost' identified by 'hotel';
create user if not exists 'hotel'@'127.0.0.1' identified by 'hotel';
grant all on $db.* to 'hotel'@'localhost';
grant all on $db.* to 'hotel'@'127.0.0.1';
SQL
mysql -uroot "$db" < src/main/resources/schema.sql

if ! (exec 3<>/dev/tcp/127.0.0.1/8091) 2>/dev/null; then
  java stubs/WxStub.java 8091 &
  stub=$!
  trap 'kill $stub' EXIT
  for _ in $(seq 30); do (exec 3<>/dev/tcp/127.0.0.1/8091) 2>/dev/null && break; sleep 1; done
fi

if [ "$mode" = test ]; then
  mvn -B test "${@:2}"
else
  mvn -B jetty:run
fi

#!/bin/sh
# Starts the stand-in backend (stubs/server/src/stubserver/StubServer.java) for tests and tries
# on this machine, with the data files next to this script:
#   stubs/server/run.sh [port] [stateDir] [--no-sign]
# port defaults to 8089 (127.0.0.1 only); stateDir (state file, uploads, results) to
# $TMPDIR/stubserver-<port>. Stop it with Ctrl-C or by its process id.
here=$(cd "$(dirname "$0")" && pwd)
port=8089
case "$1" in
  ''|-*) ;;
  *) port=$1; shift ;;
esac
exec java "$here/src/stubserver/StubServer.java" "$port" "$here/data" "$@"

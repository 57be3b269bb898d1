#!/usr/bin/env bash
# Usage: stubs/server/with-server.sh CMD ARGS...
# Starts the server stand-in, runs the command, stops the server and exits with the command's code.
here="$(cd "$(dirname "$0")" && pwd)"
bash "$here/start.sh" || exit 1
trap 'bash "$here/stop.sh"' EXIT
"$@"
rc=$?
exit $rc

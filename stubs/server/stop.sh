#!/usr/bin/env bash
# Stops the server stand-in started by stubs/server/start.sh (pid in target/server/server.pid).
cd "$(dirname "$0")/../.."
pidfile=target/server/server.pid
[ -f "$pidfile" ] || exit 0
pid=$(cat "$pidfile")
if kill -0 "$pid" 2>/dev/null; then
    kill "$pid" 2>/dev/null
    for _ in $(seq 1 50); do
        kill -0 "$pid" 2>/dev/null || break
        sleep 0.2
    done
    kill -9 "$pid" 2>/dev/null || true
fi
rm -f "$pidfile"
exit 0

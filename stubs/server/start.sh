#!/usr/bin/env bash
# Starts the server stand-in (stubs/server) in the background on 127.0.0.1:443 and waits until it answers.
# Builds into target/server/ (classes, server.p12 with a certificate for every host in stubs/server/hosts,
# truststore.p12 holding that certificate; password changeit). Log: target/server/server.log.
set -euo pipefail
cd "$(dirname "$0")/../.."
out=target/server
# SERVER_HOSTS may name another hosts file (another loopback address, for a second work tree).
hosts=${SERVER_HOSTS:-stubs/server/hosts}
mkdir -p "$out/classes"
gson="$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar"
if [ ! -f "$gson" ]; then
    mvn -q dependency:get -Dartifact=com.google.code.gson:gson:2.10.1
fi
bash stubs/server/stop.sh
javac -encoding UTF-8 -nowarn -d "$out/classes" -cp "$gson" stubs/server/src/*.java
if [ ! -f "$out/server.p12" ] || [ ! -f "$out/truststore.p12" ] || [ "$hosts" -nt "$out/server.p12" ]; then
    rm -f "$out/server.p12" "$out/truststore.p12" "$out/server.pem"
    san=$(grep -v '^#' "$hosts" | awk 'NF >= 2 {print "dns:" $2}' | paste -sd, -)
    keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=labour.example" \
        -ext "SAN=$san,ip:127.0.0.1" -keystore "$out/server.p12" -storetype PKCS12 \
        -storepass changeit -keypass changeit >/dev/null 2>&1
    keytool -exportcert -rfc -alias server -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit \
        -file "$out/server.pem" >/dev/null 2>&1
    keytool -importcert -noprompt -alias server -file "$out/server.pem" -keystore "$out/truststore.p12" \
        -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
rm -rf "$out/files"
addr=$(grep -v '^#' "$hosts" | awk 'NF >= 2 {print $1; exit}')
nohup java -Dserver.host="$addr" -cp "$out/classes:$gson" Server "$PWD" > "$out/server.log" 2>&1 &
echo $! > "$out/server.pid"
for _ in $(seq 1 150); do
    if grep -q '^READY' "$out/server.log"; then
        echo "server stand-in up (pid $(cat "$out/server.pid"), log $out/server.log)"
        exit 0
    fi
    if ! kill -0 "$(cat "$out/server.pid")" 2>/dev/null; then
        break
    fi
    sleep 0.2
done
echo "server stand-in did not start:" >&2
cat "$out/server.log" >&2
bash stubs/server/stop.sh
exit 1

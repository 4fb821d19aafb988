#!/usr/bin/env bash
# Runs a command with the stub server up (stand-in for the game server and the WeChat API, see
# StubServer.java): makes its self-signed certificate and trust store if absent, starts the
# server, runs the command, then stops the server by its PID.
# Usage, from the project's root: bash stubs/server/serve.sh mvn -B test
cd "$(dirname "$0")/../.." || exit 1
dir=stubs/server
if [ ! -f $dir/truststore.p12 ]; then
    rm -f $dir/server.p12
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=server.example \
        -ext SAN=dns:server.example,dns:api.weixin.qq.com,dns:localhost,ip:127.0.0.1 \
        -keystore $dir/server.p12 -storetype PKCS12 -storepass changeit || exit 1
    keytool -exportcert -rfc -alias stub -keystore $dir/server.p12 -storepass changeit -file $dir/stub.pem &&
        keytool -importcert -noprompt -alias stub -file $dir/stub.pem -keystore $dir/truststore.p12 \
            -storetype PKCS12 -storepass changeit || exit 1
    rm -f $dir/stub.pem
fi
java $dir/StubServer.java $dir/server.p12 changeit &
pid=$!
for _ in $(seq 100); do
    (exec 3<>/dev/tcp/127.0.0.1/11047) 2>/dev/null && break
    sleep 0.2
done
"$@"
rc=$?
kill $pid
exit $rc

#!/usr/bin/env bash
# Starts the backend stand-in (stubs/backend/server.py), then the app's launcher activity under
# Robolectric; prints the first screen's view tree and saves it as target/start.png.
set -euo pipefail
cd "$(dirname "$0")"
PORT=${PORT:-8800}
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
python3 stubs/backend/server.py --port "$PORT" &
BACKEND=$!
trap 'kill $BACKEND' EXIT
sleep 1
java -Dshop.host="http://localhost:$PORT/" -Dstart.png=target/start.png \
  -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED -Djava.library.path=target/native \
  -cp "target/test-classes:target/classes:$(cat target/cp.txt)" org.junit.runner.JUnitCore com.welvotec.shop.AppStart

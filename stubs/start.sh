#!/usr/bin/env bash
# Runs the program against the cloud stand-in of stubs/ (see README.md, "The cloud stand-in").
#   stubs/start.sh [main class]          default dalrafen.App
# Builds if needed, starts stubs/standin/StandInServer on $STANDIN_DATA (default target/standin-data,
# seeded on first use), runs the class with the JVM flags that point its hosts at the stand-in, under
# dbus-run-session (so Desktop.browse opens stubs/standin-browser) and xvfb-run when there is no
# $DISPLAY, then stops the server. Extra JVM flags come from $JAVA_OPTS.
set -eu
cd "$(dirname "$0")/.."
main=${1:-dalrafen.App}
data=${STANDIN_DATA:-target/standin-data}

if [ ! -f target/standin.classpath ] || [ ! -d target/test-classes/standin ]; then
    mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/standin.classpath
fi
deps=$(cat target/standin.classpath)
flags="-Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=stubs/trust/com/google/api/client/googleapis/google.p12 -Djavax.net.ssl.trustStorePassword=notasecret"

java $flags -cp "target/test-classes:target/classes:$deps" standin.StandInServer "$data" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 50); do
    (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break
    sleep 0.2
done

# The stand-in browser is the XDG handler of web links.
rm -rf target/xdg && mkdir -p target/xdg && cp -r stubs/xdg/. target/xdg/
export XDG_DATA_HOME=$PWD/target/xdg XDG_CONFIG_HOME=$PWD/target/xdg PATH=$PWD/stubs:$PATH
export STANDIN_BROWSER_LOG=${STANDIN_BROWSER_LOG:-$PWD/target/browser.log}

run=(dbus-run-session -- java $flags ${JAVA_OPTS:-} -cp "stubs/trust:target/classes:$deps" "$main")
if [ -z "${DISPLAY:-}" ]; then
    run=(xvfb-run -a "${run[@]}")
fi
"${run[@]}"

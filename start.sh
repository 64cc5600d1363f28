#!/usr/bin/env bash
# The start: builds, then runs AppActivity under Robolectric, with the engine's script side
# (stubs/runner/org/cocos2dx/lib/ScriptConsole.java) reading script calls from standard input.
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile < /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt):target/androidx-test-monitor/classes.jar" \
    org.cocos2dx.lib.ScriptConsole

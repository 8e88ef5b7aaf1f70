#!/usr/bin/env bash
# Starts the stand-ins of stubs/ (web side on :8000, game server on :9001), then the game in
# Robolectric through the driver. Usage: bash start.sh [GameMessageDefine id, e.g. -1200]
# Exits non-zero, with the driver's error, when the driver fails.
set -o pipefail
cd "$(dirname "$0")"
python3 -m http.server 8000 --bind 127.0.0.1 --directory stubs/web >/tmp/sanguo-web.log 2>&1 &
WEB=$!
python3 stubs/gameserver/gameserver.py --port 9001 >/tmp/sanguo-gameserver.log 2>&1 &
GAME=$!
trap 'kill $WEB $GAME 2>/dev/null' EXIT
trap 'exit 1' INT TERM
rm -f target/screen.png
sleep 1
mvn -B -q test -Dtest=GameDriver -Dsurefire.failIfNoSpecifiedTests=false -Dscreen="${1:-}" \
	-DtrimStackTrace=false -Dsurefire.useFile=false -Dsurefire.printSummary=false -Dstyle.color=never 2>&1 \
	| { grep -v "\[Robolectric\] WARN" || true; }

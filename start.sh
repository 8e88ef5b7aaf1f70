#!/usr/bin/env bash
# Starts the stand-ins of stubs/ (web side on :8000, game server on :9001), then the game in
# Robolectric through the driver. Usage: bash start.sh [GameMessageDefine id, e.g. -1200]
cd "$(dirname "$0")"
python3 -m http.server 8000 --bind 127.0.0.1 --directory stubs/web >/tmp/sanguo-web.log 2>&1 &
WEB=$!
python3 stubs/gameserver/gameserver.py --port 9001 >/tmp/sanguo-gameserver.log 2>&1 &
GAME=$!
trap 'kill $WEB $GAME 2>/dev/null' EXIT
trap 'exit 1' INT TERM
sleep 1
mvn -q test -Dtest=GameDriver -Dsurefire.failIfNoSpecifiedTests=false -Dscreen="${1:-}" \
	-DtrimStackTrace=false -Dsurefire.printSummary=false 2>&1 | grep -v "^\[" 

#!/usr/bin/env bash
# Starts the app on Robolectric, its host, with the backend stand-in running on loopback.
# Usage: tools/start.sh [--text "shared text"] [--image file]... [--seconds N]
# Prints the texts on screen; the screenshot is saved as target/start/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
text="" images="" seconds=5
while [ $# -gt 0 ]; do
  case "$1" in
    --text) text=$2; shift 2 ;;
    --image) images="${images:+$images,}$(realpath "$2")"; shift 2 ;;
    --seconds) seconds=$2; shift 2 ;;
    *) echo "unknown option $1" >&2; exit 2 ;;
  esac
done
port=${COOKIT_PORT:-8787}
mkdir -p target
python3 stubs/backend_server.py --port "$port" > target/backend.log 2>&1 &
backend=$!
trap 'kill $backend 2>/dev/null' EXIT
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dcookit.serverUrl="http://127.0.0.1:$port" -Dstart.text="$text" -Dstart.images="$images" \
  -Dstart.seconds="$seconds" -Dstart.out="$PWD/target/start/screen"
cat target/start/screen.txt
echo "screenshot: target/start/screen.png"

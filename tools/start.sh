#!/usr/bin/env bash
# Starts the app: launches its launcher activity under Robolectric (the app's host here) against
# the backend stand-in, and writes a picture of the screen to target/screenshots/start.png.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/test.sh -q -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
echo "screen: $(pwd)/target/screenshots/start.png"

#!/usr/bin/env bash
# Builds the app and runs its tests on a clean checkout: installs what the resource step needs,
# starts the backend stand-in (stubs/backend) on 127.0.0.1, runs `mvn test` (extra arguments are
# passed on), then stops the stand-in.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt2 >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v unzip >/dev/null; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
bash stubs/backend/run.sh --background
trap 'bash stubs/backend/run.sh --stop' EXIT
mvn -B test "$@"

#!/usr/bin/env bash
# Stand-in for the EasyTicket app's Supabase backend, for local runs and tests.
# Builds it when needed (Maven, packages from Maven Central), makes the self-signed TLS certificate
# and trust store once, then runs it on 127.0.0.1.
#   bash stubs/backend/run.sh               run in the foreground
#   bash stubs/backend/run.sh --background  start in the background, wait until it answers
#                                           (pid: target/standin.pid, log: target/standin.log)
#   bash stubs/backend/run.sh --stop        stop the background one
# Environment: STANDIN_PORT (54321), STANDIN_TLS_PORT (54322), STANDIN_SEED (seed.json here),
# STANDIN_APK (<repo>/target/android/update.apk), STANDIN_TOKEN_TTL (seconds, from seed.json).
set -euo pipefail

DIR="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
ROOT="$(cd "$DIR/../.." && pwd)"
TARGET="$DIR/target"
TLS="$TARGET/tls"
PID_FILE="$TARGET/standin.pid"
LOG_FILE="$TARGET/standin.log"
PORT="${STANDIN_PORT:-54321}"
MODE="${1:-}"

answers() {
  if command -v curl >/dev/null 2>&1; then
    curl -fsS -o /dev/null --max-time 2 "http://127.0.0.1:$PORT/standin/health" 2>/dev/null
  else
    (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null
  fi
}

running_pid() {
  [[ -f "$PID_FILE" ]] || return 1
  local pid; pid="$(cat "$PID_FILE")"
  [[ -n "$pid" ]] && kill -0 "$pid" 2>/dev/null && echo "$pid"
}

if [[ "$MODE" == "--stop" ]]; then
  if pid="$(running_pid)"; then
    kill "$pid"
    for _ in $(seq 1 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.2; done
    kill -0 "$pid" 2>/dev/null && kill -9 "$pid" || true
    echo "stand-in stopped (pid $pid)"
  else
    echo "stand-in not running"
  fi
  rm -f "$PID_FILE"
  exit 0
fi

# Build when the jar or the classpath is missing or older than the sources.
JAR="$TARGET/standin.jar"
CP_FILE="$TARGET/classpath.txt"
if [[ ! -f "$JAR" || ! -f "$CP_FILE" || -n "$(find "$DIR/src" "$DIR/pom.xml" -newer "$JAR" -type f 2>/dev/null | head -1)" ]]; then
  echo "building the stand-in..." >&2
  mkdir -p "$TARGET"
  if ! mvn -q -B -f "$DIR/pom.xml" package dependency:build-classpath -Dmdep.outputFile="$CP_FILE" >"$DIR/target/build.log" 2>&1; then
    cat "$DIR/target/build.log" >&2
    echo "building the stand-in failed" >&2
    exit 1
  fi
fi

# Self-signed certificate for 127.0.0.1 / localhost, and a trust store holding it (made once).
if [[ ! -f "$TLS/standin.p12" || ! -f "$TLS/truststore.p12" ]]; then
  mkdir -p "$TLS"
  rm -f "$TLS/standin.p12" "$TLS/truststore.p12" "$TLS/standin.crt"
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=127.0.0.1, O=EasyTicket backend stand-in" -ext "SAN=ip:127.0.0.1,dns:localhost" \
    -storetype PKCS12 -keystore "$TLS/standin.p12" -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -rfc -alias standin -keystore "$TLS/standin.p12" -storepass changeit -file "$TLS/standin.crt" >/dev/null 2>&1
  keytool -importcert -noprompt -alias standin -file "$TLS/standin.crt" -storetype PKCS12 \
    -keystore "$TLS/truststore.p12" -storepass changeit >/dev/null 2>&1
fi

export STANDIN_REPO_ROOT="$ROOT"
export STANDIN_SEED="${STANDIN_SEED:-$DIR/seed.json}"
export STANDIN_KEYSTORE="$TLS/standin.p12"
export STANDIN_KEYSTORE_PASSWORD=changeit
export STANDIN_APK="${STANDIN_APK:-$ROOT/target/android/update.apk}"
CMD=(java -Xmx256m -cp "$JAR:$(cat "$CP_FILE")" standin.MainKt)

if [[ "$MODE" != "--background" ]]; then
  exec "${CMD[@]}"
fi

if pid="$(running_pid)" && answers; then
  echo "stand-in already running (pid $pid) on http://127.0.0.1:$PORT"
  exit 0
fi
if answers; then
  echo "a stand-in already answers on http://127.0.0.1:$PORT (not started by this script)"
  exit 0
fi
nohup "${CMD[@]}" >"$LOG_FILE" 2>&1 </dev/null &
echo $! >"$PID_FILE"
for _ in $(seq 1 240); do
  if answers; then
    echo "stand-in running (pid $(cat "$PID_FILE")) on http://127.0.0.1:$PORT, log $LOG_FILE"
    exit 0
  fi
  if ! kill -0 "$(cat "$PID_FILE")" 2>/dev/null; then
    echo "stand-in exited; last lines of $LOG_FILE:" >&2
    tail -n 30 "$LOG_FILE" >&2
    rm -f "$PID_FILE"
    exit 1
  fi
  sleep 0.5
done
echo "stand-in did not answer within 120 s; see $LOG_FILE" >&2
exit 1

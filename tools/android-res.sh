#!/usr/bin/env bash
# Android resources for a plain-Maven Kotlin/Android build. Run by exec-maven-plugin in
# generate-sources, after maven-dependency-plugin has copied every AAR to <build-dir>/aars/.
#
#   android-res.sh <basedir> <build-dir> <app-package>
#
# Uses aapt2 from Debian's 'aapt' package (/usr/bin/aapt2, 2.19-debian, Android 10) and the
# API-29 framework from 'android-framework-res'.
#  1. unzips the AARs; puts their classes (classes.jar + libs/*.jar) into <build-dir>/classes,
#     the one directory that kotlinc, javac and surefire all have on their class paths;
#  2. copies each AAR's res/ without what API 29 / aapt2 2.19 cannot take:
#     *-v30+ qualifier dirs, <attr name="android:lStar"/>, <macro> (inlined);
#  3. pins the app's ids: --stable-ids written from the committed src/main/java/<pkg>/R.java;
#  4. aapt2 compile + link -> <build-dir>/android/resources.ap_ and R.txt, and update.apk (the same
#     package as versionCode 2, for the in-app update); checks the committed
#     R.java against aapt2's; writes an R class per library package from the AAR's own R.txt;
#  5. writes com/android/tools/test_config.properties for Robolectric (binary resources).
set -euo pipefail

BASE=$1; OUT=$2; PKG=$3
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT2=${AAPT2:-aapt2}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
R_JAVA=$BASE/src/main/java/${PKG//.//}/R.java
AARS=$OUT/aar
W=$OUT/android
GEN=$OUT/generated-sources/android-r
TESTRES=$OUT/generated-test-resources/android
say() { echo "android-res.sh: $*" >&2; }

command -v "$AAPT2" >/dev/null || { say "aapt2 not found (apt-get install aapt android-framework-res)"; exit 1; }
[ -f "$FW" ] || { say "$FW missing (apt-get install android-framework-res)"; exit 1; }

rm -rf "$W" "$GEN" "$TESTRES"
mkdir -p "$W/lib-res" "$W/flat" "$GEN" "$TESTRES/com/android/tools" "$OUT/classes"

# --- 1. AARs: unzip (again only when the set of .aar files changed), classes -> target/classes ---
stamp=$(ls -l "$OUT/aars" "$OUT/aars-test" 2>/dev/null | md5sum | cut -d' ' -f1)
if [ "$(cat "$AARS/.stamp" 2>/dev/null)" != "$stamp" ]; then
  rm -rf "$AARS"; mkdir -p "$AARS"
  for f in "$OUT"/aars/*.aar "$OUT"/aars-test/*.aar; do
    [ -f "$f" ] || continue
    d=$AARS/$(basename "$f" .aar)
    # exit code 11 = some of the named members are absent from this AAR
    unzip -qo "$f" classes.jar 'libs/*' 'res/*' 'assets/*' AndroidManifest.xml R.txt -d "$d" || [ $? -eq 11 ]
    case $f in */aars-test/*) touch "$d/.test-only" ;; esac
  done
  echo "$stamp" > "$AARS/.stamp"
fi
for d in "$AARS"/*/; do
  dest=$OUT/classes; [ -f "$d.test-only" ] && dest=$OUT/test-classes
  mkdir -p "$dest"
  for j in "$d"classes.jar "$d"libs/*.jar; do
    # META-INF too: kotlinc finds top-level functions (lifecycleScope, viewModels...) through
    # META-INF/*.kotlin_module
    if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
  done
done

# --- 2. library resources ------------------------------------------------------------------------
libs=()        # "package:aar-dir" of every AAR that has resources
for d in "$AARS"/*/; do
  name=$(basename "$d")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  cp -r "$d/res" "$W/lib-res/$name"
  libs+=("$pkg:$d")
done
L=$W/lib-res
# framework-res.apk is API 29: dirs for API 30+ use framework attrs/colors it lacks
find "$L" -mindepth 2 -maxdepth 2 -type d -regextype posix-extended \
     -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
# android:lStar (API 31) in androidx.core's ColorStateListItem; its R field
# ColorStateListItem_android_lStar then takes the index of ColorStateListItem_lStar (step 4)
{ grep -rl '<attr name="android:lStar"/>' "$L" || true; } | xargs -r sed -i '/<attr name="android:lStar"\/>/d'
# <macro name="m">value</macro> (material >= 1.6) is newer than aapt2 2.19: inline @macro/m
grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$L" \
  | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#s~@macro/\1\\b~\2~g#' > "$W/macros.sed" || true
if [ -s "$W/macros.sed" ]; then
  grep -rl '@macro/' "$L" | xargs -r sed -i -E -f "$W/macros.sed"
  grep -rl '<macro ' "$L" | xargs -r sed -i '/<macro name=/d'
fi

# --- 3. stable ids from the committed R.java ---------------------------------------------------
# R field names have '_' where resource names have '.': Theme_Easyticket <- Theme.Easyticket
grep -rhoE 'name="[^"]*\.[^"]*"' "$APP_RES"/values* 2>/dev/null | cut -d'"' -f2 | sort -u \
  | awk '{ u = $0; gsub(/\./, "_", u); print u, $0 }' > "$W/dotted-names.txt"
rjava_ids() {   # "type name 0xid" for every int field of an R.java (styleable skipped)
  awk '/static (final )?class [a-z]+/ { for (i = 1; i <= NF; i++) if ($i == "class") t = $(i + 1); next }
       t != "styleable" && /static (final )?int [A-Za-z0-9_]+ *= *0x[0-9a-fA-F]+/ {
         match($0, /int [A-Za-z0-9_]+/); n = substr($0, RSTART + 4, RLENGTH - 4)
         match($0, /0x[0-9a-fA-F]+/); print t, n, tolower(substr($0, RSTART, RLENGTH)) }' "$1"
}
rjava_ids "$R_JAVA" | awk -v pkg="$PKG" -v dotted="$W/dotted-names.txt" '
  BEGIN { while ((getline l < dotted) > 0) { split(l, p, " "); real[p[1]] = p[2] } }
  { n = ($2 in real) ? real[$2] : $2; printf "%s:%s/%s = %s\n", pkg, $1, n, $3 }' > "$W/stable-ids.txt"

# --- 4. aapt2 ------------------------------------------------------------------------------------
run() { "$@" > "$W/aapt2.log" 2>&1 || { cat "$W/aapt2.log" >&2; say "failed: $1 $2"; exit 1; }; }
links=()
for l in "$L"/*; do
  run "$AAPT2" compile --dir "$l" -o "$W/flat/$(basename "$l").zip"
  links+=(-R "$W/flat/$(basename "$l").zip")
done
run "$AAPT2" compile --dir "$APP_RES" -o "$W/flat/app.zip"
assets=(); [ -d "$APP_ASSETS" ] && assets=(-A "$APP_ASSETS")
# -R = overlay: libraries first, the app last so that its resources win
run "$AAPT2" link -o "$W/resources.ap_" -I "$FW" --manifest "$MANIFEST" \
  "${links[@]}" -R "$W/flat/app.zip" --auto-add-overlay "${assets[@]}" \
  --stable-ids "$W/stable-ids.txt" --java "$W/java" --output-text-symbols "$W/R.txt"
# the newer build that the in-app update downloads (the stand-in serves it, STANDIN_APK): the same
# package with versionCode 2
run "$AAPT2" link -o "$W/update.apk" -I "$FW" --manifest "$MANIFEST" \
  "${links[@]}" -R "$W/flat/app.zip" --auto-add-overlay "${assets[@]}" \
  --version-code 2 --version-name 2.0 --replace-version

# the committed R.java must agree with aapt2 wherever a resource exists under both: one that aapt2
# gave another id fails the build; a pinned entry whose resource is not (yet) defined is only counted
bad=$(join <(rjava_ids "$R_JAVA" | awk '{ print $1 "/" $2, $3 }' | sort) \
           <(rjava_ids "$W/java/${PKG//.//}/R.java" | awk '{ print $1 "/" $2, $3 }' | sort) | awk '$2 != $3')
if [ -n "$bad" ]; then say "committed R.java disagrees with aapt2 (type/name wanted got):"; echo "$bad" | head -20 >&2; exit 1; fi
undefined=$(comm -23 <(rjava_ids "$R_JAVA" | awk '{ print $1 "/" $2 }' | sort) \
                     <(rjava_ids "$W/java/${PKG//.//}/R.java" | awk '{ print $1 "/" $2 }' | sort) | wc -l)
[ "$undefined" = 0 ] || say "$undefined entries of the committed R.java have no resource"

# one R class per library package, with the symbols of the AAR's own R.txt and the final ids
for ld in "${libs[@]}"; do
  lp=${ld%%:*}; d=${ld#*:}
  [ "$lp" = "$PKG" ] && continue
  [ -f "$BASE/src/main/java/${lp//.//}/R.java" ] && continue   # that R class is committed
  out=$GEN/${lp//.//}/R.java
  [ -f "$out" ] && continue                                    # two AARs, one package
  [ -f "$d/R.txt" ] || { say "$d has res/ but no R.txt"; exit 1; }
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$lp" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; arr[k] = ($1 == "int[]"); next }
    { k = $2 " " $3
      if (!(k in val) && $2 == "styleable" && $3 ~ /_android_/) { k2 = k; sub(/_android_/, "_", k2); if (k2 in val) k = k2 }
      if (!(k in val)) { missing++; next }
      if (!($2 in seen)) { seen[$2] = 1; types[++nt] = $2 }
      line[$2, ++cnt[$2]] = "public static final int" (arr[k] ? "[] " : " ") $3 " = " val[k] ";" }
    END {
      print "package " pkg ";"; print ""; print "public final class R {"
      for (i = 1; i <= nt; i++) { t = types[i]; print "  public static final class " t " {"
        for (j = 1; j <= cnt[t]; j++) print "    " line[t, j]
        print "  }" }
      print "}"
      if (missing) printf "android-res.sh: %s: %d symbols of its R.txt are not in the table (API 30+ only)\n", pkg, missing > "/dev/stderr" }
  ' "$W/R.txt" "$d/R.txt" > "$out"
done

# --- 5. Robolectric: binary resources ----------------------------------------------------------
cat > "$TESTRES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$W/resources.ap_
android_custom_package=$PKG
EOF
say "${#libs[@]} AARs with resources linked; resources.ap_ $(du -k "$W/resources.ap_" | cut -f1) KiB"

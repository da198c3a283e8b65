#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied
# every AAR dependency (transitive) to target/aars/ (all scopes) and target/aars-main/
# (compile + runtime scope).
#  1. unzips each AAR to target/aar/<groupId.artifactId>/ and its classes.jar (+ libs/*.jar)
#     into target/classes (test-only AARs: target/test-classes), so javac and surefire see them
#  2. runs Debian's aapt over the app's res/ plus every AAR's res/ and writes
#     - R.java for the app package, for com.welrotec.cyzqb and for every AAR's package
#       (AARs ship no R classes; their code reads androidx.core.R, androidx.fragment.R, ...)
#     - target/android/resources.ap_ : the binary resources apk Robolectric reads
set -euo pipefail
BASEDIR="$1"; TARGET="$2"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # Android 10, API 29
EXTRA_PACKAGES="com.welrotec.cyzqb"
GEN="$TARGET/generated-sources/aapt"
OUT="$TARGET/android"

for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool missing: run .ci/run (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: run .ci/run (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }

rm -rf "$TARGET/aar" "$GEN"
mkdir -p "$TARGET/aar" "$GEN" "$OUT"
res_args=(-S "$BASEDIR/src/main/res")        # the first -S wins on duplicate names
pkgs="$EXTRA_PACKAGES"
for aar in "$TARGET"/aars/*.aar; do
  d="$TARGET/aar/$(basename "$aar" .aar)"
  unzip -qq -o "$aar" -d "$d"
  CLASSES="$TARGET/test-classes"
  [ -f "$TARGET/aars-main/$(basename "$aar")" ] && CLASSES="$TARGET/classes"
  mkdir -p "$CLASSES"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    x=(); if unzip -Z1 "$j" 'META-INF/*' >/dev/null 2>&1; then x=(-x 'META-INF/*'); fi
    unzip -qq -o "$j" -d "$CLASSES" "${x[@]}"
  done
  if [ -d "$d/res" ]; then
    # aapt2-era AARs write <id name="x"/>; aapt (v1) only reads <item type="id" name="x"/>
    find "$d/res" -path '*/values*/*.xml' -exec \
      sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
pkgs=$(printf '%s\n' ${pkgs//:/ } | sort -u | paste -sd: -)

assets_args=()
[ -d "$BASEDIR/src/main/assets" ] && assets_args=(-A "$BASEDIR/src/main/assets")

aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${assets_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --extra-packages "$pkgs" \
  -F "$OUT/resources.ap_"

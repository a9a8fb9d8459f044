#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin has copied
# the AARs to target/aars/<scope>/. Unpacks each AAR's classes.jar onto the class path and
# links the app's resources with the AARs' resources using Debian's aapt, writing R.java
# (for the app and each AAR package) to target/generated-sources/r and the resource package
# to target/app.ap_ (read by Robolectric through test_config.properties).
set -eu
cd "$(dirname "$0")/.."

FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=target
GEN=$T/generated-sources/r

rm -rf "$T/aar" "$GEN"
mkdir -p "$T/aar" "$GEN" "$T/classes" "$T/test-classes"

res=""
pkgs=""
for scope in compile test; do
  [ "$scope" = compile ] && classes=$T/classes || classes=$T/test-classes
  for f in "$T/aars/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d=$T/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d "$classes"
    # only the app's own dependencies' resources are linked; test AARs have none
    if [ "$scope" = compile ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      res="$res -S $d/res"
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
      pkgs="$pkgs${pkgs:+:}$pkg"
    fi
  done
done

assets=""
[ ! -d src/main/assets ] || assets="-A src/main/assets"

# The app's res comes first so that it overrides the libraries' resources.
# No --non-constant-id: ButterKnife's @BindView needs constant ids.
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res $res $assets \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --extra-packages "$pkgs" \
  -F "$T/app.ap_"

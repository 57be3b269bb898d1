#!/usr/bin/env bash
# Puts the unpacked AARs' classes on the class path, and makes R (for the app and for each AAR with
# resources) and the resource package that Robolectric loads, with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=()
for f in $t/aars/*.aar; do
    aar=$t/aars/$(basename "$f" .aar)
    [ -d "$aar" ] || unzip -qo "$f" -d "$aar"
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $t/classes
    for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes; done
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res+=(-S "$aar/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J $t/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
    --auto-add-overlay --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.zalrador.labour
PROPS

#!/usr/bin/env bash
# Puts the classes of the AndroidX and Glide AARs on the class path and makes R and the resource
# package with Debian's aapt (packages aapt, android-framework-res). Run by Maven (generate-sources).
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aar
res=() pkgs=()
for kind in main test; do
    out=$t/classes; [ $kind = test ] && out=$t/test-classes
    for aar in $t/aars/$kind/*.aar; do
        [ -e "$aar" ] || continue
        d=$t/aar/$(basename "$aar" .aar)
        [ -d "$d" ] || unzip -qo "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out -x 'META-INF/*'
        if [ $kind = main ]; then
            [ -d "$d/res" ] && res+=(-S "$d/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    -F $t/resources.ap_ --extra-packages "$extra"
mkdir -p $t/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/resources.ap_" \
    "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties

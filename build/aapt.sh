#!/bin/bash
# Build step run by Maven before compiling (see pom.xml): unpacks the AARs that Maven copied into
# target/aars, puts their classes.jar into target/classes, compiles the app's resources together with
# theirs through Debian's aapt (R.java for the app, com.brasaren.api and each AAR package) and writes
# com/android/tools/test_config.properties so that Robolectric reads the resulting resource APK.
set -e
base=$1
target=$2
gen=$target/generated-sources/r
classes=$target/classes
mkdir -p "$gen" "$classes/com/android/tools"
res=()
pkgs=com.brasaren.api
for aar in "$target"/aars/*.aar; do
    dir=$target/aar-unpacked/$(basename "$aar" .aar)
    [ -d "$dir" ] || { mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; }
    [ -f "$dir/classes.jar" ] && unzip -qqo "$dir/classes.jar" -d "$classes"
    [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res")
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" -F "$target/app.ap_"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.kjybz.hr
PROPS

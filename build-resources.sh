#!/bin/bash
# Unpacks the .aar libraries (classes into target/classes), makes R and the resource apk with aapt,
# and tells Robolectric where they are.
set -e
base=$(cd "$(dirname "$0")" && pwd)
cd "$base/target"
rm -rf aar generated-sources/r packages.txt
mkdir -p aar generated-sources/r classes test-classes/com/android/tools
res=""
for f in aars/*.aar; do
    d="aar/$(basename "$f" .aar)"
    mkdir -p "$d"
    (cd "$d" && jar xf "../../$f")
    if [ -f "$d/classes.jar" ]; then (cd classes && jar xf "../$d/classes.jar"); fi
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 >> packages.txt
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
    --extra-packages "$(paste -sd: packages.txt)" -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$base/target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.telsafen.coupletraditionphotosuits_weddingsuit
END

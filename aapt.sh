#!/bin/sh
# Packs src/main/res with the AARs' res into the resource apk that Robolectric reads, unpacks the
# AARs' classes into target/classes and compiles the library packages' R classes there.
set -e
out=target/aapt
rm -rf $out && mkdir -p $out/gen target/classes target/test-classes/com/android/tools
res="" pkgs=""
for aar in $(tr ':' ' ' < target/aars.txt); do
    d=$out/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    unzip -qo "$d/classes.jar" -d target/classes
    [ -d "$d/res" ] && res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -F $out/resources.ap_ -J $out/gen \
    --extra-packages "${pkgs#:}"
rm -r $out/gen/com/melrimex  # the app's own R is src/main/java/com/melrimex/akingym/R.java
javac -nowarn -d target/classes $(find $out/gen -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
    "$PWD/$out/resources.ap_" > target/test-classes/com/android/tools/test_config.properties

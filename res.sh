#!/bin/sh
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path,
# and has aapt make R for the app and for each library package, plus the resource APK that Robolectric loads.
set -e
t=target
rm -rf $t/aar && mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
S=""; X=""
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename $a .aar); mkdir -p $d; (cd $d && jar xf ../../../$a)
  case $d in *monitor*) dest=$t/test-classes ;; *) dest=$t/classes ;; esac
  [ -f $d/classes.jar ] && (cd $dest && jar xf ../../$d/classes.jar)
  if [ -d $d/res ]; then
    find $d/res -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; /<attr name="android:lStar"\s*\/>/d; s# android:lStar="[^"]*"##g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find $d/res -path '*/layout*' -name '*.xml' -exec sed -i 's#="@id/#="@+id/#g' {} +
    S="$S -S $d/res"
  fi
  X="$X:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "com.evveza.ad:com.evveza.fast:com.bririvan.sdk.ads${X}" \
  -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties

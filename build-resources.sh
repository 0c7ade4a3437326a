#!/bin/bash
# The Maven build runs this: it links the app's resources with aapt2 for Robolectric and puts the classes
# of the androidx.test:monitor AAR ($2) on the test class path. $1 is the android-all jar.
set -e
t=target
rm -rf $t/raw $t/flat
mkdir -p $t/raw/raw $t/flat $t/test-classes/com/android/tools
npm install --ignore-scripts --legacy-peer-deps --no-package-lock --no-audit --no-fund
# A font's name is the one the JS bundler gives it: its path lower-cased, / made _, other characters dropped.
for f in node_modules/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/*.ttf \
    node_modules/@expo-google-fonts/material-symbols/400Regular/*.ttf; do
  cp "$f" $t/raw/raw/$(echo "${f%.ttf}" | tr A-Z/ a-z_ | tr -cd a-z0-9_).ttf
done
# Each resource keeps the id R.java gives it.
awk '/ class /{t=$5} / int /{n=$4; if (t == "style") gsub(/_/, ".", n); print "com.selvevio.eventcheck:" t "/" n " = " substr($6, 1, 10)}' \
  src/main/java/com/selvevio/eventcheck/R.java > $t/stable-ids.txt
aapt2 compile -o $t/flat src/main/res/*/* $t/raw/raw/*
# Debian's aapt2 crashes looking up a drawable by name in android-all 14: platform names are looked up
# in Debian's framework-res (API 29, the same public ids) first, then in android-all for the newer ones.
aapt2 link -o $t/app.apk -I /usr/share/android-framework-res/framework-res.apk -I "$1" \
  --manifest src/main/AndroidManifest.xml --stable-ids $t/stable-ids.txt $t/flat/*.flat
unzip -oq "$2" classes.jar -d $t && unzip -oq $t/classes.jar -d $t/test-classes
printf '%s\n' "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" "android_resource_apk=$PWD/$t/app.apk" \
  android_custom_package=com.selvevio.eventcheck > $t/test-classes/com/android/tools/test_config.properties

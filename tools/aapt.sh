#!/usr/bin/env bash
# Resource step of the build (run by Maven after copy-dependencies put every AAR into target/aar): unpacks each AAR,
# copies its classes into target/classes, links the app's and the AARs' res/ with Debian's aapt into
# target/resources.ap_, writes R.java for the app and each AAR package (constant ids), and tells Robolectric where
# the APK is. The support-library AARs (android.support.*) are only there for Glide 3's class references: their
# classes are taken, their resources are not (they would clash with androidx's).
set -e
pkg=com.zz.zl.com
mkdir -p target/classes target/generated-sources/r
args=(); pkgs=()
for a in target/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes -x 'META-INF/*'
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case "$p" in android.support.*|android.arch.*) continue ;; esac
  [ -d "$d/res" ] && args+=(-S "$d/res")
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J target/generated-sources/r -F target/resources.ap_
mkdir -p target/classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$PWD/target/resources.ap_" "$PWD/src/main/AndroidManifest.xml" "$pkg" > target/classes/com/android/tools/test_config.properties

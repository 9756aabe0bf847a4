#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AndroidX AARs that the build lists in
# target/aar/{main,test}.txt (classes into target/classes or target/test-classes, res for aapt),
# makes R with Debian's aapt and the resource apk, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
res=(-S src/main/res)
packages=com.zallalin.application.basemodule:com.library:me.gallery
unpack() { # list, classes dir
  for aar in $(tr ':' ' ' < "$1"); do
    dir=$t/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2"; fi
    if [ "$2" = "$t/classes" ] && [ -d "$dir/res" ]; then
      # Debian's aapt v1 wants <item type="id"> where newer AARs write <id>.
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's|<id name=\("[^"]*"\)/>|<item type="id" name=\1/>|g' {} +
      res+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        packages+=:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
      fi
    fi
  done
}
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
unpack "$t/aar/main.txt" "$t/classes"
unpack "$t/aar/test.txt" "$t/test-classes"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -J "$t/generated-sources/r" \
  --custom-package com.elrivik --extra-packages "$packages" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
EOF

#!/usr/bin/env bash
# Unpacks each AAR under target/aars/<name>, makes its resources readable by Debian's aapt, and
# merges the classes of every AAR and jar into target/android-libs.jar for the app module.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aars merged && mkdir -p aars merged
for f in artifacts/*; do
  name=$(basename "${f%.*}")
  case "$f" in
    *.aar)
      unzip -qo "$f" -d "aars/$name"
      # aapt rejects <id name="x"/> in values; the item form means the same.
      find "aars/$name/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
      # Attributes of Android 12 that framework-res of Android 10 does not hold.
      case "$name" in core-splashscreen-*) rm -rf "aars/$name/res/values-v31";; esac
      for jar in "aars/$name/classes.jar" "aars/$name"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d merged
      done ;;
    *.jar) unzip -qo "$f" -d merged ;;
  esac
done
rm -rf merged/META-INF android-libs.jar
(cd merged && zip -qr ../android-libs.jar .)

#!/usr/bin/env bash
# Unpacks the AARs onto the class path and makes every R class with Debian's aapt2 (see BUILD notes in README).
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt2 >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
T=target; AARS=$T/aars; X=$T/aar-unpacked; GEN=$T/generated-r; OUT=$T/classes
mkdir -p $X $OUT $T/test-classes/com/android/tools
LIBRES=()
for aar in $AARS/*.aar; do
  name=$(basename "$aar" .aar); dir=$X/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $OUT
    done
    [ -d "$dir/res" ] && aapt2 compile --dir "$dir/res" -o "$dir/res.flata"
    touch "$dir/.done"
  fi
  [ -f "$dir/res.flata" ] && LIBRES+=(-R "$dir/res.flata")
done
rm -rf $T/app-res.flata $GEN && mkdir -p $GEN
aapt2 compile --dir src/main/res -o $T/app-res.flata
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt2 link -o $T/resources.apk -I $FRAMEWORK --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${LIBRES[@]}" -R $T/app-res.flata "${ASSETS[@]}" --java $GEN --output-text-symbols $T/R.txt \
  --extra-packages pl.norririo.treespot.appGuide:pl.norririo.treespot.appGuideUi:pl.norririo.treespot.application_settings
python3 build/library_r.py $T/R.txt $X $GEN
find $GEN -name '*.java' > $T/r-sources.txt
javac -nowarn -encoding UTF-8 -d $OUT @$T/r-sources.txt
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=pl.norririo.treespot.oswiecim_vavrecka
PROPS

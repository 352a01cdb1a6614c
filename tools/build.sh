#!/usr/bin/env bash
# Build steps that Maven has no plugin for (called from pom.xml):
#   res            unzip the AARs, put their classes in target/classes, link all resources with Debian's aapt
#   kotlin <cp>    compile src/main/java and stubs/lib with the Kotlin Android Extensions plugin
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=$root/target
fw=/usr/share/android-framework-res/framework-res.apk

# Files of the first commit that stay out of the build (README.md says why).
excluded=(
  src/main/java/com/gs/zhizhigs/base/ui/widget/pageindicator/ClipPagerTitleView.kt
  src/main/java/com/gs/zhizhigs/base/ui/widget/pageindicator/LineCircleIndicator.kt
  src/main/java/com/gs/zhizhigs/base/ui/widget/pageindicator/SingleLineCircleIndicator.kt
  src/main/java/com/gs/zhizhigs/base/ui/widget/pageindicator/TabAdapter.kt
)

case "$1" in
res)
  mkdir -p "$t/aar-x" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
  resdirs=() pkgs=()
  for aar in "$t"/aar/*.aar; do
    d=$t/aar-x/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -qo "$aar" -d "$d"
      [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || true
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      resdirs+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
  extra=$(IFS=:; echo "${pkgs[*]}")
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" -A src/main/assets \
    -I "$fw" -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"
  # aapt documents every id in R.java; without the comments the compilers read it much faster
  find "$t/generated-sources/r" -name R.java -print0 | xargs -0 perl -0pi -e 's{/\*.*?\*/}{}gs; s{\n\s*\n}{\n}g'
  cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.gs.zhizhigs
PROPS
  ;;
kotlin)
  out=$t/kotlin-classes
  rm -rf "$out" && mkdir -p "$out"
  args=$t/kotlin-sources.txt
  find src/main/java stubs/lib -name '*.kt' -o -path 'src/main/java/*.java' | sort | grep -vxF -f <(printf '%s\n' "${excluded[@]}" '') > "$args" || true
  java -Xmx3g -cp "$t/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
    -classpath "$2" -d "$out" -jvm-target 1.8 -no-stdlib -no-reflect \
    -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:warn -nowarn \
    -Xplugin="$(ls "$t"/kext/kotlin-android-extensions-*.jar)" \
    -P plugin:org.jetbrains.kotlin.android:package=com.gs.zhizhigs \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$root/src/main/res" \
    stubs/lib "$t/generated-sources/r/com/gs/zhizhigs/R.java" @"$args"
  ;;
esac

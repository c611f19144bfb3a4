#!/bin/sh
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the app's AARs
# to target/aar/*.aar and the test-only AARs to target/aar-test/*.aar.
#  1. unzips each AAR to target/aar[-test]/<groupId>.<artifactId>/ and the classes of its classes.jar
#     (+ libs/*.jar) into target/classes (app AARs) or target/test-classes (test AARs)
#  2. runs aapt over src/main/res + every AAR's res/ (the first -S wins, so the app's come first):
#     R.java for the app package and for each library package whose code uses its R,
#     and target/resources.ap_, the binary resources apk Robolectric loads.
# usage: android-res.sh <project.basedir> <project.build.directory>
set -eu
BASE=$1
T=$2
FW=/usr/share/android-framework-res/framework-res.apk
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool missing: run tools/install-android-tools.sh" >&2; exit 1; }
done
[ -f "$FW" ] || { echo "$FW missing: run tools/install-android-tools.sh" >&2; exit 1; }

unpack() { # <folder with *.aar> <classes folder>
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d="${a%.aar}"
    rm -rf "$d" && unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
}
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
unpack "$T/aar" "$T/classes"
unpack "$T/aar-test" "$T/test-classes"

# aapt's arguments, collected in "$@" so that paths may contain spaces
set -- package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
if [ -d "$BASE/src/main/res" ]; then set -- "$@" -S "$BASE/src/main/res"; fi
if [ -d "$BASE/src/main/assets" ]; then set -- "$@" -A "$BASE/src/main/assets"; fi
PKGS=""
for d in "$T"/aar/*/; do
  d="${d%/}"
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then set -- "$@" -S "$d/res"; fi
  if [ -n "$(ls -A "$d/assets" 2>/dev/null)" ]; then set -- "$@" -A "$d/assets"; fi
  # an R class only for libraries whose code uses one (all of them: ~30 MB of R.java, +3 s of javac)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$p" ] && [ -f "$d/classes.jar" ] \
     && unzip -p "$d/classes.jar" | grep -qa "$(echo "$p" | tr . /)/R\\$"; then
    PKGS="$PKGS:$p"
  fi
done
if [ -n "$PKGS" ]; then set -- "$@" --extra-packages "${PKGS#:}"; fi
exec aapt "$@"

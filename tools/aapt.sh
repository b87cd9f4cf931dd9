#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied the
# AARs to $T/aars/{main,test}.        Usage: sh tools/aapt.sh <project.build.directory>
# Produces  $T/classes/**, $T/test-classes/**  classes.jar (+ libs/*.jar) of every main/test AAR
#           $T/generated-sources/r/**/R.java   R of the app and of every library package
#           $T/android/resources.ap_           compiled resources (app + all AARs) for Robolectric
#           $T/android/AndroidManifest.xml
# Needs: aapt (Debian package 'aapt'), /usr/share/android-framework-res/framework-res.apk
# (package 'android-framework-res'), unzip, sed, perl.
set -eu
T=$1
cd "$(dirname "$0")/.."
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
OUT=$T/android
rm -rf "$OUT" "$T/generated-sources/r" "$T/aars-unpacked"
mkdir -p "$OUT" "$T/generated-sources/r" "$T/classes" "$T/test-classes"

res_args=""
pkgs=""
for aar in "$T"/aars/main/*.aar "$T"/aars/test/*.aar; do
  [ -f "$aar" ] || continue
  case $aar in */aars/test/*) classes=$T/test-classes ;; *) classes=$T/classes ;; esac
  d=$T/aars-unpacked/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  # the AAR's code goes on the classpath by unzipping it into target/classes (or test-classes)
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$classes"; fi
  done
  if [ -d "$d/res" ]; then
    # AARs are built for aapt2; rewrite what aapt (v1) does not understand:
    #  <id name="x"/>                        -> <item type="id" name="x"/>
    #  <attr format="f" name="android:x"/>   -> <attr name="android:x"/>  (else: "already defined")
    #  <dimen name="x">30%</dimen>           -> <item type="dimen" format="fraction" name="x">30%</item>
    find "$d/res" -path '*/values*/*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
        -e 's#<dimen name="\([^"]*\)">\([-0-9.]*%p\{0,1\}\)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    #  @id/x used before the layout that creates it:  -> @+id/x
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    #  <macro name="x">value</macro>: replace each @macro/x by its value, drop the definitions
    if grep -rqs '<macro ' "$d/res"; then
      find "$d/res" -path '*/values*/*.xml' -exec \
        sed -n 's#^[[:space:]]*<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1\\b|\2|g#p' {} + > "$d/macros.sed"
      grep -rlE '<macro |@macro/' "$d/res" | xargs sed -i -e '/<macro /d' -f "$d/macros.sed"
    fi
    #  resource dirs for API 30+ (-v30 ... -v99) use framework resources the API 29 framework-res lacks
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -name '*-v[3-9][0-9]' -exec rm -rf {} +
    res_args="$res_args -S $d/res"
  fi
  # a library with a non-empty R.txt needs its own R class
  if [ -s "$d/R.txt" ]; then
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done

# Manifest = the app's + the <activity> elements of all AAR manifests (minimal "manifest merge", e.g.
# ui-test-manifest's ComponentActivity for createComposeRule()). It must go through aapt: Robolectric
# resolves activities from the manifest compiled into resources.ap_.
perl -0ne 'print "$1\n" while /(<activity\b[^>]*\/>|<activity\b[^>]*>.*?<\/activity>)/gs' \
  "$T"/aars-unpacked/*/AndroidManifest.xml > "$OUT/aar-activities.xml"
perl -0pe 'BEGIN { open F, "<", shift; local $/; $a = <F> } s#</application>#$a</application>#' \
  "$OUT/aar-activities.xml" src/main/AndroidManifest.xml > "$OUT/AndroidManifest.xml"
# the manifest placeholder that AppAuth's RedirectUriReceiverActivity asks the app for; the scheme
# of the redirect URI in oauth/OpenIDAuthorizationService
sed -i 's#${appAuthRedirectScheme}#exampleapp#g' "$OUT/AndroidManifest.xml"

# framework attributes newer than API 29 (android:lStar), see tools/framework-extra/
aapt package -f -x -M tools/framework-extra/AndroidManifest.xml -S tools/framework-extra/res \
  -F "$OUT/framework-extra.apk"

assets=""
if [ -d src/main/assets ]; then assets="-A src/main/assets"; fi
aapt package -f -m --auto-add-overlay \
  -M "$OUT/AndroidManifest.xml" \
  -S src/main/res $res_args $assets \
  -I "$FRAMEWORK" -I "$OUT/framework-extra.apk" \
  --extra-packages "${pkgs#:}" \
  -J "$T/generated-sources/r" \
  -F "$OUT/resources.ap_" 2> "$OUT/aapt.log" || { cat "$OUT/aapt.log" >&2; exit 1; }
# two "android" packages make aapt warn about entry counts; show anything else
grep -v 'ResourceType W' "$OUT/aapt.log" >&2 || true
# R.java is ~80 MB, mostly javadoc; without comments javac is ~6 s faster
find "$T/generated-sources/r" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs' {} +

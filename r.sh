#!/bin/sh
# Unpacks the AARs given as arguments into target/classes and links their resources with the app's:
# R.java for the app's two packages and each AAR's, compiled into target/classes, and target/res.apk.
set -e
cd target
rm -rf aar classes r
mkdir -p aar classes r
packages=com.tordatec.dnf.ybykxoqr
res=
for f in "$@"; do
  d=aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d classes
  if [ -d "$d/res" ]; then
    # aapt 10 takes neither <id name=..> nor a format on a re-declared android: attribute.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' \
      -e 's/ format="[a-zA-Z|]*" name="android:/ name="android:/' -e 's/\(name="android:[^"]*"\) format="[a-zA-Z|]*"/\1/' {} +
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
    res="$res -S $d/res"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$packages" -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res $res -I /usr/share/android-framework-res/framework-res.apk -J r -F res.apk
javac -nowarn -d classes $(find r -name R.java)

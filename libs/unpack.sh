#!/bin/bash
# Unpacks each AAR listed in $1/aars.txt: classes.jar and libs/*.jar into $1/classes, res/ into
# $1/aar-res/NN (with the newer syntax Debian's aapt rejects rewritten) and the manifest package
# into $1/aar-res/packages.txt.
set -e
out=$1
# Up to date when the AAR list hasn't changed since the last unpack.
[ "$out/aar-res/packages.txt" -nt "$out/aars.txt" ] && [ -d "$out/classes/androidx" ] && [ -d "$out/classes/META-INF" ] && exit 0
rm -rf "$out/aar-res" "$out/unpack"
mkdir -p "$out/classes" "$out/aar-res" "$out/unpack"
n=10
for aar in $(tr ':' ' ' < "$out/aars.txt"); do
  n=$((n + 1))
  dir="$out/unpack/$n"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes" -x 'META-INF/*'
    # Kotlin finds top-level functions (viewModels, activityViewModels ...) through these.
    [ -f "$jar" ] && { unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$out/classes" || true; }
  done
  perl -ne 'print "$1\n" if /package="([^"]+)"/' "$dir/AndroidManifest.xml" >> "$out/aar-res/packages.txt"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    rm -rf "$dir"/res/*-v3[1-9] "$dir"/res/*-v3[1-9]-*
    find "$dir/res" -name '*.xml' -path '*/values*' -exec perl -0pi -e '
      s/<id name=/<item type="id" name=/g;
      s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g;
      s/<attr name="(android:[^"]+)" format="[^"]*"/<attr name="$1"/g;
      s/(<dimen name="[^"]*">)[^<]*%</${1}0dp</g;
      s/<macro [^>]*>[^<]*<\/macro>//g;
    ' {} +
    find "$dir/res" -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    mv "$dir/res" "$out/aar-res/$n"
  fi
done
sort -u -o "$out/aar-res/packages.txt" "$out/aar-res/packages.txt"

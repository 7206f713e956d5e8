#!/bin/bash
# Links src/main/res with the AARs' res (collected by libs/unpack.sh) through Debian's aapt: R.java
# for the app and each AAR package into $2, the resource table into $1/resources.ap_.
set -e
out=$1 gen=$2 libs=$3 res=$4 manifest=$5 framework=$6
args=()
for d in $(ls "$libs" | grep -v packages.txt | sort -n); do args+=(-S "$libs/$d"); done
mkdir -p "$gen" "$out/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" -S "$res" "${args[@]}" \
  -I "$framework" --extra-packages "$(paste -sd: "$libs/packages.txt")" -J "$gen" \
  -F "$out/resources.ap_"

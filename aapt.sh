# Run by Maven: unpacks the AARs' classes, makes R with aapt, writes the test settings.
set -e
cd target
rm -rf aar gen
mkdir -p gen classes test-classes/com/android/tools
res=() pkgs=()
for a in $(tr : ' ' <aars); do
  d=aar/$(basename $a .aar)
  mkdir -p $d
  (cd $d && jar xf $a)
  out=classes
  case $a in *monitor*) out=test-classes ;; esac
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && (cd $out && jar xf ../$j); done
  [ -d $d/res ] || continue
  [ -f $d/res/values/values.xml ] && sed -i 's/<id name=/<item type="id" name=/g' $d/res/values/values.xml
  res+=(-S $d/res)
  [ -f $d/R.txt ] && pkgs+=($(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -d'"' -f2))
done
aapt package -f -m --auto-add-overlay -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  --extra-packages $(IFS=:; echo "${pkgs[*]}") -I /usr/share/android-framework-res/framework-res.apk -F app.ap_
[ -f ks ] || keytool -genkeypair -keystore ks -storepass secret1 -keyalg RSA -dname CN=truyenqq.com \
  -ext san=dns:truyenqq.com -validity 3650
echo 127.0.0.1 truyenqq.com >hosts
cat >test-classes/com/android/tools/test_config.properties <<E
android_resource_apk=$PWD/app.ap_
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_merged_assets=$PWD/../src/main/assets
android_custom_package=com.zallalio.mit.truyentranhonline1
E

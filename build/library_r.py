"""Writes each AAR's R class (non-final ints) with the ids of the app's final link."""
import os, re, sys
final_txt, unpacked, gen = sys.argv[1:4]
final = {}
for line in open(final_txt):
    parts = line.split(" ", 3)
    final[(parts[1], parts[2])] = line
done = set()
for name in sorted(os.listdir(unpacked)):
    d = os.path.join(unpacked, name)
    rtxt, manifest = os.path.join(d, "R.txt"), os.path.join(d, "AndroidManifest.xml")
    if not os.path.isfile(rtxt) or not os.path.isfile(manifest) or os.path.getsize(rtxt) == 0:
        continue
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    if package in done or package.startswith("pl.norririo"):
        continue
    done.add(package)
    classes = {}
    for line in open(rtxt):
        parts = line.split(" ", 3)
        if len(parts) < 4 or (parts[1], parts[2]) not in final:
            continue
        kind, typ, field, value = final[(parts[1], parts[2])].rstrip("\n").split(" ", 3)
        classes.setdefault(typ, []).append(f"    public static {kind} {field} = {value};")
    body = "\n".join(f"  public static final class {t} {{\n" + "\n".join(f) + "\n  }" for t, f in classes.items())
    out = os.path.join(gen, *package.split("."))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "R.java"), "w") as f:
        f.write(f"package {package};\n\npublic final class R {{\n{body}\n}}\n")

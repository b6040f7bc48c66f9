#!/usr/bin/env python3
"""Finds which source files compile with what is in the tree, and writes the rest as pom.xml's
exclude list. Run after `mvn generate-sources` (R and the AAR classes must be in target/)."""
import os, re, subprocess, sys, tempfile

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
roots = ['src/main/java', 'stubs/src/main/java']
subprocess.run(['mvn', '-q', 'dependency:build-classpath', '-Dmdep.includeScope=compile',
                '-Dmdep.outputFile=target/compile.cp'], check=True, stdout=subprocess.DEVNULL)
cp = 'target/aar-classes:' + open('target/compile.cp').read().strip()
dry = '--dry' in sys.argv
sources = {}
for root in roots:
    for d, _, files in os.walk(root):
        for f in files:
            if f.endswith('.java'):
                path = os.path.join(d, f)
                sources[path] = os.path.relpath(path, root)
generated = [os.path.join(d, f) for d, _, fs in os.walk('target/generated-sources/r') for f in fs]
tmp = tempfile.mkdtemp(prefix='excludes-')
out = os.path.join(tmp, 'classes')
args = os.path.join(tmp, 'args')
excluded = set()
while True:
    files = [s for s in sources if s not in excluded]
    with open(args, 'w') as fh:
        fh.write('\n'.join(files + generated))
    run = subprocess.run(['javac', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '-Xmaxerrs', '1000000',
                          '-d', out, '-cp', cp, '@' + args], capture_output=True, text=True)
    bad = {os.path.relpath(m) for m in re.findall(r'^(\S+\.java):\d+: error', run.stderr, re.M)}
    bad &= set(sources)
    print(len(files), 'files,', len(bad), 'with errors', file=sys.stderr)
    if not bad:
        break
    excluded |= bad
subprocess.run(['rm', '-rf', tmp])
if dry:
    print('\n'.join(sorted(sources[s] for s in excluded)))
    sys.exit(0)
lines = ''.join('            <exclude>%s</exclude>\n' % sources[s] for s in sorted(excluded, key=sources.get))
pom = open('pom.xml').read()
pom = re.sub(r'(<excludes>\n).*?(\s*</excludes>)', lambda m: m.group(1) + lines.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(len(excluded), 'excluded')

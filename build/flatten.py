#!/usr/bin/env python3
"""Works out the whole closure of the libraries the build names and writes it into pom.xml as a flat
list. Android libraries' POMs name AARs without their type and pin versions with ranges that
Maven's own resolution can't reconcile, so each library is listed once, at the highest version
asked for, with its real packaging and no transitive dependencies of its own.
Roots are read from build/libraries.txt: `group:artifact:version[:scope]` a line."""
import os, re, sys, urllib.request, xml.etree.ElementTree as ET

REPO = 'https://repo.maven.apache.org/maven2'
M2 = os.path.expanduser('~/.m2/repository')
here = os.path.dirname(os.path.abspath(__file__))
NS = '{http://maven.apache.org/POM/4.0.0}'

def fetch(g, a, v, ext):
    rel = f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"
    local = os.path.join(M2, rel)
    if os.path.exists(local):
        return open(local, 'rb').read()
    try:
        data = urllib.request.urlopen(f'{REPO}/{rel}', timeout=60).read()
    except Exception:
        return None
    os.makedirs(os.path.dirname(local), exist_ok=True)
    open(local, 'wb').write(data)
    return data

def exists(g, a, v, ext):
    rel = f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"
    if os.path.exists(os.path.join(M2, rel)):
        return True
    try:
        req = urllib.request.Request(f'{REPO}/{rel}', method='HEAD')
        urllib.request.urlopen(req, timeout=60)
        return True
    except Exception:
        return False

def vkey(v):
    return [int(x) if x.isdigit() else -1 for x in re.split(r'[.\-]', v)]

def text(e, tag):
    x = e.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None

poms = {}
def pom(g, a, v):
    if (g, a, v) not in poms:
        data = fetch(g, a, v, 'pom')
        poms[(g, a, v)] = ET.fromstring(data) if data else None
    return poms[(g, a, v)]

def props(root, g, v):
    p = {'project.version': v, 'project.groupId': g, 'pom.version': v}
    pr = root.find(NS + 'properties')
    if pr is not None:
        for c in pr:
            p[c.tag.replace(NS, '')] = (c.text or '').strip()
    par = root.find(NS + 'parent')
    if par is not None:
        pg, pa, pv = text(par, 'groupId'), text(par, 'artifactId'), text(par, 'version')
        p.setdefault('project.parent.version', pv)
        proot = pom(pg, pa, pv)
        if proot is not None:
            for k, val in props(proot, pg, pv).items():
                p.setdefault(k, val)
    return p

def managed(root, g, v, pp):
    out = {}
    dm = root.find(NS + 'dependencyManagement')
    if dm is not None:
        for d in dm.iter(NS + 'dependency'):
            out[(sub(text(d, 'groupId'), pp), text(d, 'artifactId'))] = sub(text(d, 'version'), pp)
    par = root.find(NS + 'parent')
    if par is not None:
        pg, pa, pv = text(par, 'groupId'), text(par, 'artifactId'), text(par, 'version')
        proot = pom(pg, pa, pv)
        if proot is not None:
            for k, val in managed(proot, pg, pv, pp).items():
                out.setdefault(k, val)
    return out

def sub(s, pp):
    if s is None:
        return None
    for _ in range(5):
        s = re.sub(r'\$\{([^}]+)\}', lambda m: pp.get(m.group(1), m.group(0)), s)
    return s

def deps(g, a, v):
    root = pom(g, a, v)
    if root is None:
        print(f'no pom for {g}:{a}:{v}', file=sys.stderr)
        return [], 'jar'
    pp = props(root, g, v)
    mg = managed(root, g, v, pp)
    packaging = text(root, 'packaging') or 'jar'
    out = []
    ds = root.find(NS + 'dependencies')
    for d in (ds if ds is not None else []):
        scope = text(d, 'scope') or 'compile'
        if scope not in ('compile', 'runtime') or text(d, 'optional') == 'true':
            continue
        dg, da = sub(text(d, 'groupId'), pp), text(d, 'artifactId')
        dv = sub(text(d, 'version'), pp) or mg.get((dg, da))
        if dv is None:
            print(f'no version for {dg}:{da} in {g}:{a}:{v}', file=sys.stderr)
            continue
        dv = dv.strip('[]()').split(',')[0]
        out.append((dg, da, dv))
    return out, packaging

roots = []
for line in open(os.path.join(here, 'libraries.txt')):
    line = line.split('#')[0].strip()
    if line:
        p = line.split(':')
        roots.append((p[0], p[1], p[2], p[3] if len(p) > 3 else 'compile'))

pinned = {(g, a): v for g, a, v, s in roots}
chosen, scope_of = {}, {}
# Fixed point: every library at the highest version that anything in the closure asks for.
changed = True
while changed:
    changed = False
    seen = set()
    stack = [(g, a, v, s) for g, a, v, s in roots]
    while stack:
        g, a, v, s = stack.pop()
        key = (g, a)
        want = pinned.get(key) or max([v, chosen.get(key, v)], key=vkey)
        if chosen.get(key) != want:
            chosen[key] = want
            changed = True
        if scope_of.get(key) != 'compile':
            scope_of[key] = s if scope_of.get(key) is None else ('compile' if s == 'compile' else scope_of[key])
        if (key, want, s) in seen:
            continue
        seen.add((key, want, s))
        for dg, da, dv in deps(g, a, want)[0]:
            stack.append((dg, da, dv, s))

lines = []
for (g, a), v in sorted(chosen.items()):
    _, packaging = deps(g, a, v)
    if packaging == 'pom':
        continue
    t = 'aar' if packaging == 'aar' or (not exists(g, a, v, 'jar') and exists(g, a, v, 'aar')) else 'jar'
    s = scope_of[(g, a)]
    if g == 'org.robolectric' and a == 'android-all':
        s = 'provided'
    ty = f'<type>{t}</type>' if t != 'jar' else ''
    sc = f'<scope>{s}</scope>' if s != 'compile' else ''
    lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{ty}{sc}'
                 f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')

path = os.path.join(here, '..', 'pom.xml')
p = open(path).read()
start, end = '    <!-- flattened: begin -->\n', '    <!-- flattened: end -->\n'
i, j = p.index(start) + len(start), p.index(end)
p = p[:i] + '\n'.join(lines) + '\n' + p[j:]
open(path, 'w').write(p)
print(len(lines), 'libraries')

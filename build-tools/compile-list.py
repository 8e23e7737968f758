#!/usr/bin/env python3
"""Keeps not-compiled.txt (or another list) in step with what compiles.

usage: compile-list.py CHECKOUT LISTFILE [--retry PREFIX ...] [--goal compile|test-compile]

LISTFILE is the list of src/main/java paths left out of the build (a private copy, outside the repo;
it is created from WORKTREE/not-compiled.txt when missing). --retry takes the entries that start with any
PREFIX off the list (use '' to retry everything). Then it compiles the app module (offline) again and
again, each time adding every file that had an error, until the build passes. At the end it prints,
for each retried file that had to go back on the list, its first errors (from the round it failed in).
"""
import os, re, subprocess, sys, collections
args = sys.argv[1:]
wt, listfile = os.path.abspath(args[0]), os.path.abspath(args[1])
prefixes, goal = [], 'compile'
i = 2
while i < len(args):
    if args[i] == '--retry':
        i += 1
        while i < len(args) and not args[i].startswith('--'):
            prefixes.append(args[i]); i += 1
    elif args[i] == '--goal':
        goal = args[i + 1]; i += 2
    else:
        sys.exit('bad arg ' + args[i])
if not os.path.exists(listfile):
    open(listfile, 'w').write(open(os.path.join(wt, 'not-compiled.txt')).read())
cur = set(l.strip() for l in open(listfile) if l.strip() and not l.startswith('#'))
retried = set(c for c in cur if any(c.startswith(p) for p in prefixes))
cur -= retried
src = os.path.join(wt, 'src/main/java')
cur = set(c for c in cur if os.path.exists(os.path.join(src, c)))
errors = collections.defaultdict(list)
env = dict(os.environ, NOT_COMPILED=listfile)
pat = re.compile(r'target/src/java/([^\s:\]]+\.(?:kt|java))')
for it in range(60):
    open(listfile, 'w').write('\n'.join(sorted(cur)) + '\n')
    p = subprocess.run(['mvn', '-B', '-o', '-q', '-pl', 'app', goal], cwd=wt, env=env, capture_output=True, text=True)
    out = p.stdout + p.stderr
    open(listfile + '.log', 'w').write(out)
    if p.returncode == 0:
        print('build passes after', it, 'rounds;', len(cur), 'files left out'); break
    bad = set()
    for line in out.splitlines():
        m = pat.search(line)
        if m and ('ERROR' in line or line.startswith('e:')):
            bad.add(m.group(1))
            if len(errors[m.group(1)]) < 6:
                errors[m.group(1)].append(line.split('target/src/java/')[-1][:300])
    if not bad:
        print('build fails outside src/main/java:'); print(out[-4000:]); sys.exit(1)
    cur |= bad
    print('round', it, ': +', len(bad), 'left out, now', len(cur), flush=True)
failed = sorted(retried & cur)
print('retried', len(retried), '- compiled', len(retried) - len(failed), '- still failing', len(failed))
for f in failed:
    print('==', f)
    for e in errors.get(f, [])[:6]:
        print('   ', e)

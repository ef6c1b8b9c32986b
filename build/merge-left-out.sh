#!/usr/bin/env bash
# git merge driver for build/left-out.txt (base ours theirs): a file stays left out only while
# both sides keep it; a file that either side added stays on the list.
python3 - "$1" "$2" "$3" <<'PY'
import sys
o, a, b = (set(l.strip() for l in open(p) if l.strip()) for p in sys.argv[1:4])
keep = (a & b) | (a - o) | (b - o)
open(sys.argv[2], 'w').write(''.join(l + '\n' for l in sorted(keep)))
PY

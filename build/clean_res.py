#!/usr/bin/env python3
"""Rewrites the copies of library resources (target/aar-res) into the form that Debian's aapt,
linked against API 29, reads: drops android:lStar, which API 29 lacks, writes <id> tags as
<item type="id">, drops the format that some libraries give again to a framework attribute, and
lets a layout name an id that another file declares; a fraction is written as the <item> form
that this aapt takes."""
import os, re, sys

root = sys.argv[1]
# Folders for API 30 and later name framework resources that API 29 lacks: the device here is 29 to aapt.
import shutil
for dirpath, dirs, _ in os.walk(root):
    for d in list(dirs):
        if re.search(r'-v(3\d|[4-9]\d)\b', d):
            shutil.rmtree(os.path.join(dirpath, d))
            dirs.remove(d)
for dirpath, _, files in os.walk(root):
    for f in files:
        if not f.endswith('.xml'):
            continue
        path = os.path.join(dirpath, f)
        s = open(path, encoding='utf-8').read()
        # In a styleable, lStar becomes an attribute of the app's own under a name that keeps the
        # styleable's index field (R.styleable.X_android_lStar), which androidx.core's code reads.
        t = re.sub(r'<attr name="android:lStar"[^>]*/>', '<attr name="android_lStar" format="float"/>', s)
        t = re.sub(r'<item name="android:lStar">[^<]*</item>', '', t)
        t = re.sub(r'\s+android:lStar="[^"]*"', '', t)
        t = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"', t)
        t = re.sub(r'<dimen name="([^"]*)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
        if '/layout' in dirpath:
            t = t.replace('"@id/', '"@+id/')
        if t != s:
            open(path, 'w', encoding='utf-8').write(t)

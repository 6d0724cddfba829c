#!/usr/bin/env python3
"""Points library classes built for the support library at AndroidX, as the jetifier does:
rewrites the class names in the UTF-8 constants of every class file under the given folders."""
import pathlib
import struct
import sys

MAP = [(b'android/support/annotation/', b'androidx/annotation/'),
       (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
       (b'android/support/v4/view/', b'androidx/core/view/'),
       (b'android/support/v4/widget/NestedScrollView', b'androidx/core/widget/NestedScrollView'),
       (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView'),
       (b'android/support/design/widget/AppBarLayout', b'com/google/android/material/appbar/AppBarLayout'),
       (b'android/support/design/widget/CoordinatorLayout', b'androidx/coordinatorlayout/widget/CoordinatorLayout'),
       (b'android/support/v4/content/', b'androidx/core/content/'),
       (b'android/support/v4/app/Fragment', b'androidx/fragment/app/Fragment'),
       (b'android/support/v4/app/', b'androidx/core/app/')]
# sizes of the other constant pool entries, by tag
SIZES = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}


def rewrite(data):
    count = struct.unpack('>H', data[8:10])[0]
    out, i, n = bytearray(data[:10]), 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in MAP:
                text = text.replace(old, new)
            out += b'\x01' + struct.pack('>H', len(text)) + text
            i += 3 + length
        else:
            out += data[i:i + SIZES[tag]]
            i += SIZES[tag]
            n += 1 if tag in (5, 6) else 0
        n += 1
    return bytes(out + data[i:])


for folder in sys.argv[1:]:
    for path in pathlib.Path(folder).rglob('*.class'):
        data = path.read_bytes()
        if b'android/support/' in data:
            path.write_bytes(rewrite(data))

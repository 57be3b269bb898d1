#!/usr/bin/env python3
# Makes src/main/assets/city.db, the city database that db.DataBaseHelper copies from the assets and
# utils.GetCityUtils and ChoiceCityActivity read: a few provinces, their cities and the cities' areas
# (codes as in the national division codes: province 61, city 6101, area 610102).
# Run: python3 build/city_db.py
import os
import sqlite3

PROVINCES = [("11", "北京市"), ("44", "广东省"), ("61", "陕西省")]
CITIES = [
    ("1101", "北京市", "11"),
    ("4401", "广州市", "44"), ("4403", "深圳市", "44"),
    ("6101", "西安市", "61"), ("6103", "宝鸡市", "61"),
]
AREAS = [
    ("110101", "东城区", "1101"), ("110102", "西城区", "1101"), ("110105", "朝阳区", "1101"),
    ("440103", "荔湾区", "4401"), ("440104", "越秀区", "4401"), ("440106", "天河区", "4401"),
    ("440303", "罗湖区", "4403"), ("440304", "福田区", "4403"), ("440305", "南山区", "4403"),
    ("610101", "市辖区", "6101"), ("610102", "新城区", "6101"), ("610103", "碑林区", "6101"),
    ("610104", "莲湖区", "6101"), ("610112", "未央区", "6101"), ("610113", "雁塔区", "6101"),
    ("610302", "渭滨区", "6103"), ("610303", "金台区", "6103"),
]

path = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets", "city.db")
if os.path.exists(path):
    os.remove(path)
db = sqlite3.connect(path)
db.executescript("""
CREATE TABLE province (code TEXT PRIMARY KEY, name TEXT);
CREATE TABLE city (code TEXT PRIMARY KEY, name TEXT, provincecode TEXT);
CREATE TABLE area (code TEXT PRIMARY KEY, name TEXT, citycode TEXT);
""")
db.executemany("INSERT INTO province VALUES (?, ?)", PROVINCES)
db.executemany("INSERT INTO city VALUES (?, ?, ?)", CITIES)
db.executemany("INSERT INTO area VALUES (?, ?, ?)", AREAS)
db.commit()
db.execute("VACUUM")
db.close()

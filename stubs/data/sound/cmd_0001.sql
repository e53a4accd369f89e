CREATE TABLE sound_code (code TEXT PRIMARY KEY, type TEXT, content TEXT);
INSERT INTO sound_code VALUES ('BUS-0001', 'url', 'http://127.0.0.1:18080/sound/page/line-12.html');
INSERT INTO sound_code VALUES ('BUS-0002', 'file', 'notice.txt');

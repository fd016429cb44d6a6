-- The guide's database as an SQL script (UTF-8). TreespotDatabaseManager runs it statement by
-- statement (split at ';' outside quotes, '--' lines skipped) into a new SQLite file. A newer
-- database from the server (GET api/database) is a whole script of the same form; meta
-- 'update_time' holds its epoch seconds. Tables:
-- meta(key, value); category(id, type, name, icon, marker) with type PLACE|TRIP|EVENT|ARTICLE;
-- item(id, type, category_id, name, description HTML, lat, lng, address, postal_code, city,
--   phone ('a;b'), email, www, weight (lower first), start_date/end_date 'yyyy-MM-dd HH:mm:ss',
--   distance (m), duration (s), thumb, search_name (filled by the app));
-- enum_param(item_id, param_id, value, name): param 1 = city (1 Oświęcim, 2 Vavrečka);
-- int_param(item_id, param_id, value): param 2 = colour param id; color_param(id, first_color, second_color);
-- multimedia(id, item_id, path, title, description, role (NULL = gallery photo), position);
-- trip_item(trip_id, item_id, position); trip_point(trip_id, position, lat, lng, alt); favourites(item_id).
-- Paths (thumb, multimedia, icon, marker) are relative to the server's base url; photos get
-- '_<size>' before the extension.
CREATE TABLE meta (key TEXT PRIMARY KEY, value TEXT);
CREATE TABLE category (id INTEGER PRIMARY KEY, type TEXT NOT NULL, name TEXT NOT NULL, icon TEXT, marker TEXT);
CREATE TABLE item (id INTEGER PRIMARY KEY, type TEXT NOT NULL, category_id INTEGER, name TEXT NOT NULL,
  description TEXT DEFAULT '', lat REAL DEFAULT 0, lng REAL DEFAULT 0, address TEXT DEFAULT '',
  postal_code TEXT DEFAULT '', city TEXT DEFAULT '', phone TEXT DEFAULT '', email TEXT DEFAULT '',
  www TEXT DEFAULT '', weight INTEGER DEFAULT 100, start_date TEXT, end_date TEXT,
  distance INTEGER DEFAULT 0, duration INTEGER DEFAULT 0, thumb TEXT, search_name TEXT);
CREATE TABLE enum_param (item_id INTEGER, param_id INTEGER, value INTEGER, name TEXT);
CREATE TABLE int_param (item_id INTEGER, param_id INTEGER, value INTEGER);
CREATE TABLE color_param (id INTEGER PRIMARY KEY, first_color TEXT, second_color TEXT);
CREATE TABLE multimedia (id INTEGER PRIMARY KEY, item_id INTEGER, path TEXT, title TEXT DEFAULT '',
  description TEXT DEFAULT '', role TEXT, position INTEGER DEFAULT 0);
CREATE TABLE trip_item (trip_id INTEGER, item_id INTEGER, position INTEGER);
CREATE TABLE trip_point (trip_id INTEGER, position INTEGER, lat REAL, lng REAL, alt REAL DEFAULT 0);
CREATE TABLE favourites (item_id INTEGER PRIMARY KEY);

INSERT INTO meta VALUES ('update_time', '1735689600');

INSERT INTO category VALUES
 (1, 'PLACE', 'Zabytki', 'media/category/icon_1.png', 'media/category/marker_1.png'),
 (2, 'PLACE', 'Muzea', 'media/category/icon_2.png', 'media/category/marker_2.png'),
 (3, 'PLACE', 'Przyroda', 'media/category/icon_3.png', 'media/category/marker_3.png'),
 (4, 'PLACE', 'Gastronomia i noclegi', 'media/category/icon_4.png', 'media/category/marker_4.png'),
 (6, 'TRIP', 'Trasy piesze', 'media/category/icon_6.png', 'media/category/marker_6.png'),
 (7, 'TRIP', 'Trasy rowerowe', 'media/category/icon_7.png', 'media/category/marker_7.png'),
 (8, 'EVENT', 'Wydarzenia', 'media/category/icon_8.png', 'media/category/marker_8.png'),
 (11, 'ARTICLE', 'Przewodnik', NULL, NULL),
 (12, 'ARTICLE', 'Rośliny', NULL, NULL),
 (13, 'ARTICLE', 'Zwierzęta', NULL, NULL);

INSERT INTO item (id, type, category_id, name, description, lat, lng, address, postal_code, city, phone, email, www, weight, thumb) VALUES
 (1, 'PLACE', 1, 'Zamek w Oświęcimiu', '<p>Gotycka wieża zamkowa na wzgórzu nad Sołą, najstarsza budowla w mieście. Z tarasu widokowego widać dolinę rzeki i stare miasto.</p>', 50.0386, 19.2205, 'ul. Zamkowa 1', '32-600', 'Oświęcim', '33 842 22 32;600 100 200', 'zamek@example.pl', 'www.example.pl/zamek', 10, 'media/place_1.jpg'),
 (2, 'PLACE', 2, 'Muzeum Zamek', '<p>Wystawy o dziejach księstwa oświęcimskiego i dawnego życia mieszczan. W sezonie letnim także wystawy czasowe.</p>', 50.0384, 19.2210, 'ul. Zamkowa 1', '32-600', 'Oświęcim', '33 842 22 32', 'muzeum@example.pl', 'www.example.pl/muzeum', 20, 'media/place_2.jpg'),
 (3, 'PLACE', 3, 'Bulwary nad Sołą', '<p>Spacerowa promenada wzdłuż rzeki z ławkami, ścieżką rowerową i placem zabaw.</p>', 50.0402, 19.2161, 'Bulwary', '32-600', 'Oświęcim', '', '', '', 30, 'media/place_3.jpg'),
 (4, 'PLACE', 1, 'Rynek Główny w Oświęcimiu', '<p>Odnowiony rynek z kamienicami i ratuszem. Latem działają tu ogródki kawiarniane.</p>', 50.0379, 19.2231, 'Rynek Główny', '32-600', 'Oświęcim', '33 842 90 00', 'info@example.pl', 'www.example.pl', 15, 'media/place_4.jpg'),
 (5, 'PLACE', 3, 'Plaża nad Zbiornikiem Orawskim', '<p>Piaszczysta plaża nad zalewem z wypożyczalnią kajaków i widokiem na Babią Górę.</p>', 49.3820, 19.4870, 'Ústie nad Priehradou', '029 01', 'Vavrečka', '+421 43 000 000', '', '', 12, 'media/place_5.jpg'),
 (6, 'PLACE', 1, 'Kościół w Vavrečce', '<p>Murowany kościół parafialny w centrum wsi, z drewnianą dzwonnicą obok.</p>', 49.3782, 19.4735, 'Vavrečka 1', '029 01', 'Vavrečka', '', 'farnost@example.sk', 'www.example.sk', 18, 'media/place_6.jpg'),
 (7, 'PLACE', 4, 'Gospoda Orawska', '<p>Regionalna kuchnia orawska: bryndzowe haluszki, placki i pstrąg.</p>', 49.3795, 19.4760, 'Vavrečka 120', '029 01', 'Vavrečka', '+421 905 000 000', 'gospoda@example.sk', 'www.example.sk/gospoda', 40, 'media/place_7.jpg');

INSERT INTO item (id, type, category_id, name, description, lat, lng, city, weight, distance, duration, thumb) VALUES
 (21, 'TRIP', 6, 'Szlak zabytków Oświęcimia', '<p>Krótki spacer od rynku do zamku i bulwarów nad Sołą.</p>', 50.0379, 19.2231, 'Oświęcim', 10, 2400, 2700, 'media/trip_21.jpg'),
 (22, 'TRIP', 7, 'Rowerem nad Sołą', '<p>Płaska trasa rowerowa wzdłuż rzeki, dobra dla rodzin z dziećmi.</p>', 50.0402, 19.2161, 'Oświęcim', 20, 8000, 2400, 'media/trip_22.jpg'),
 (23, 'TRIP', 7, 'Dookoła Zbiornika Orawskiego', '<p>Widokowa pętla rowerowa wokół zalewu z postojem na plaży i w gospodzie.</p>', 49.3782, 19.4735, 'Vavrečka', 15, 20000, 5400, 'media/trip_23.jpg');

INSERT INTO item (id, type, category_id, name, description, lat, lng, address, city, weight, start_date, end_date, thumb) VALUES
 (31, 'EVENT', 8, 'Dni Oświęcimia', '<p>Koncerty, jarmark i pokazy na rynku.</p>', 50.0379, 19.2231, 'Rynek Główny', 'Oświęcim', 10, '2026-06-12 10:00:00', '2026-06-14 22:00:00', 'media/event_31.jpg'),
 (32, 'EVENT', 8, 'Festiwal nad Orawą', '<p>Muzyka ludowa i regaty na zalewie.</p>', 49.3820, 19.4870, 'Plaża', 'Vavrečka', 20, '2026-07-18 12:00:00', '2026-07-19 20:00:00', 'media/event_32.jpg');

INSERT INTO item (id, type, category_id, name, description, weight, thumb) VALUES
 (41, 'ARTICLE', 11, 'Historia Oświęcimia', '<h3>Miasto nad Sołą</h3><p>Oświęcim to jedno z najstarszych miast Małopolski. Przez wieki był stolicą księstwa, a jego zamek strzegł przeprawy przez Sołę.</p><img src="http://127.0.0.1:8089/media/page/oswiecim_1.jpg"><p>Dziś miasto zaprasza na spacery po rynku i bulwarach.</p>', 10, 'media/article_41.jpg'),
 (42, 'ARTICLE', 11, 'Orawa – kraina nad wodą', '<h3>Vavrečka</h3><p>Wieś leży nad Zbiornikiem Orawskim, w otoczeniu łąk i lasów. To dobre miejsce na rower, kajak i wypoczynek.</p><img src="http://127.0.0.1:8089/media/page/orawa_1.jpg">', 20, 'media/article_42.jpg'),
 (43, 'ARTICLE', 12, 'Dąb szypułkowy', '<p>Okazałe drzewo liściaste, żyjące nawet kilkaset lat. Jego żołędzie zwisają na długich szypułkach.</p>', 10, 'media/article_43.jpg'),
 (44, 'ARTICLE', 12, 'Grzybienie białe', '<p>Roślina wodna o dużych, pływających liściach i białych kwiatach, spotykana w starorzeczach.</p>', 20, 'media/article_44.jpg'),
 (45, 'ARTICLE', 13, 'Bóbr europejski', '<p>Największy gryzoń Europy. Buduje tamy i żeremia nad rzekami, także nad Sołą.</p>', 10, 'media/article_45.jpg'),
 (46, 'ARTICLE', 13, 'Zimorodek', '<p>Mały ptak o lazurowym grzbiecie, poluje na ryby, nurkując z gałęzi nad wodą.</p>', 20, 'media/article_46.jpg');

INSERT INTO enum_param VALUES
 (1, 1, 1, 'Oświęcim'), (2, 1, 1, 'Oświęcim'), (3, 1, 1, 'Oświęcim'), (4, 1, 1, 'Oświęcim'),
 (5, 1, 2, 'Vavrečka'), (6, 1, 2, 'Vavrečka'), (7, 1, 2, 'Vavrečka'),
 (21, 1, 1, 'Oświęcim'), (22, 1, 1, 'Oświęcim'), (23, 1, 2, 'Vavrečka'),
 (31, 1, 1, 'Oświęcim'), (32, 1, 2, 'Vavrečka'),
 (41, 1, 1, 'Oświęcim'), (42, 1, 2, 'Vavrečka'), (43, 1, 1, 'Oświęcim'), (44, 1, 1, 'Oświęcim'),
 (45, 1, 1, 'Oświęcim'), (46, 1, 2, 'Vavrečka');

INSERT INTO color_param VALUES (1, '#E53935', '#FFCDD2'), (2, '#1E88E5', '#BBDEFB'), (3, '#43A047', '#C8E6C9');
INSERT INTO int_param VALUES (21, 2, 1), (22, 2, 2), (23, 2, 3);

INSERT INTO multimedia (id, item_id, path, title, description, role, position) VALUES
 (1, 1, 'media/place_1_a.jpg', 'Wieża zamkowa', 'Widok od strony rzeki', NULL, 1),
 (2, 1, 'media/place_1_b.jpg', 'Dziedziniec', 'Dziedziniec zamku latem', NULL, 2),
 (3, 1, 'media/place_1_icon.png', '', '', 'icon', 0),
 (4, 2, 'media/place_2_a.jpg', 'Sala wystawowa', '', NULL, 1),
 (5, 3, 'media/place_3_a.jpg', 'Bulwary', 'Promenada o zachodzie słońca', NULL, 1),
 (6, 4, 'media/place_4_a.jpg', 'Rynek', '', NULL, 1),
 (7, 5, 'media/place_5_a.jpg', 'Plaża', 'Zalew i Babia Góra', NULL, 1),
 (8, 6, 'media/place_6_a.jpg', 'Kościół', '', NULL, 1),
 (9, 7, 'media/place_7_a.jpg', 'Gospoda', '', NULL, 1),
 (10, 21, 'media/trip_21_a.jpg', 'Na szlaku', '', NULL, 1),
 (11, 22, 'media/trip_22_a.jpg', 'Ścieżka rowerowa', '', NULL, 1),
 (12, 23, 'media/trip_23_a.jpg', 'Nad zalewem', '', NULL, 1),
 (13, 23, 'media/trip_23_b.jpg', 'Postój', '', NULL, 2),
 (14, 41, 'media/article_41_a.jpg', 'Zamek', '', NULL, 1),
 (15, 42, 'media/article_42_a.jpg', 'Zalew', '', NULL, 1),
 (16, 43, 'media/article_43_a.jpg', 'Dąb', 'Liście i żołędzie', NULL, 1),
 (17, 44, 'media/article_44_a.jpg', 'Grzybienie', '', NULL, 1),
 (18, 45, 'media/article_45_a.jpg', 'Bóbr', '', NULL, 1),
 (19, 46, 'media/article_46_a.jpg', 'Zimorodek', '', NULL, 1);

INSERT INTO trip_item VALUES (21, 4, 1), (21, 1, 2), (21, 2, 3), (21, 3, 4), (22, 3, 1), (22, 1, 2), (23, 6, 1), (23, 5, 2), (23, 7, 3);

INSERT INTO trip_point VALUES
 (21, 1, 50.0379, 19.2231, 235), (21, 2, 50.0383, 19.2218, 236), (21, 3, 50.0386, 19.2205, 240),
 (21, 4, 50.0395, 19.2185, 233), (21, 5, 50.0402, 19.2161, 232),
 (22, 1, 50.0402, 19.2161, 232), (22, 2, 50.0430, 19.2100, 231), (22, 3, 50.0470, 19.2040, 230),
 (22, 4, 50.0510, 19.1990, 229), (22, 5, 50.0470, 19.2040, 230), (22, 6, 50.0402, 19.2161, 232),
 (23, 1, 49.3782, 19.4735, 610), (23, 2, 49.3820, 19.4870, 604), (23, 3, 49.3950, 19.5200, 605),
 (23, 4, 49.4100, 19.5600, 606), (23, 5, 49.3900, 19.5900, 607), (23, 6, 49.3700, 19.5300, 612),
 (23, 7, 49.3795, 19.4760, 609), (23, 8, 49.3782, 19.4735, 610);

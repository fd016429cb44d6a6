-- What the server's newer database adds to the shipped script (src/main/assets/database/guide.sql).
INSERT INTO item (id, type, category_id, name, description, lat, lng, address, postal_code, city, phone, email, www, weight, thumb) VALUES
 (8, 'PLACE', 2, 'Muzeum Orawskie w Vavrečce', '<p>Izba regionalna z dawnymi strojami, narzędziami i zdjęciami wsi sprzed zalania doliny.</p>', 49.3788, 19.4748, 'Vavrečka 45', '029 01', 'Vavrečka', '+421 43 111 111', 'muzeum@example.sk', 'www.example.sk/muzeum', 25, 'media/place_8.jpg');

INSERT INTO item (id, type, category_id, name, description, lat, lng, city, weight, distance, duration, thumb) VALUES
 (24, 'TRIP', 6, 'Spacer po Vavrečce', '<p>Krótka pętla od kościoła do muzeum i gospody.</p>', 49.3782, 19.4735, 'Vavrečka', 25, 1500, 1500, 'media/trip_24.jpg');

INSERT INTO enum_param VALUES (8, 1, 2, 'Vavrečka'), (24, 1, 2, 'Vavrečka');
INSERT INTO int_param VALUES (24, 2, 1);
INSERT INTO multimedia (id, item_id, path, title, description, role, position) VALUES
 (20, 8, 'media/place_8_a.jpg', 'Izba regionalna', 'Stroje orawskie', NULL, 1),
 (21, 24, 'media/trip_24_a.jpg', 'Na spacerze', '', NULL, 1);
INSERT INTO trip_item VALUES (24, 6, 1), (24, 8, 2), (24, 7, 3);
INSERT INTO trip_point VALUES
 (24, 1, 49.3782, 19.4735, 610), (24, 2, 49.3788, 19.4748, 611), (24, 3, 49.3795, 19.4760, 609), (24, 4, 49.3782, 19.4735, 610);

-- Every table the DAOs use, with the seed rows the program needs. Safe to load again: it keeps existing rows.
create table if not exists `admin` (
  id int primary key auto_increment,
  admin_name varchar(50) not null,
  user_name varchar(50),
  phone varchar(20),
  password varchar(50),
  level varchar(10),
  admin_power varchar(255),
  remark varchar(255)
);
-- the back-office menu; admin.admin_power lists the ids an admin may open
create table if not exists `admin_power` (
  id int primary key auto_increment,
  name varchar(50),
  pid int default 0,
  url varchar(255)
);
insert ignore into `admin_power`(id,name,pid,url) values
  (1,'管理员管理',0,'/adminlist.action'),
  (2,'房型管理',0,'/houselist.action'),
  (3,'系统设置',0,'/configlist.action'),
  (4,'颜色尺码管理',0,'/sizeColor_getlist.action');
create table if not exists `house` (
  id int primary key auto_increment,
  h_type varchar(50) not null,
  price double,
  number int
);
-- status: 1 unpaid, 2 paid, 3 checked in, 4 cancelled, 5 refunded, 6 checked out
create table if not exists `booking` (
  id int primary key auto_increment,
  order_num varchar(64),
  status varchar(2),
  dom varchar(50),
  card_number varchar(50),
  user_name varchar(50),
  phone varchar(20),
  h_type varchar(50),
  price double,
  create_time datetime,
  live_time date,
  end_time date,
  pay_account double
);
create table if not exists `config` (
  id int primary key auto_increment,
  free_cancel varchar(20),
  stop_book date
);
insert ignore into `config`(id,free_cancel,stop_book) values (1,'24','2099-12-31');
create table if not exists `users` (
  id int primary key auto_increment,
  card_number varchar(50) not null,
  user_name varchar(50),
  user_phone varchar(20),
  user_zz varchar(100),
  create_time datetime,
  identity_type int,
  openid varchar(64),
  remark varchar(255)
);
-- type: 1 colour, 2 size
create table if not exists `size_color` (
  id int primary key auto_increment,
  detail varchar(100),
  type int
);
-- color_id, size_id: comma-separated size_color ids
create table if not exists `style` (
  id int primary key auto_increment,
  name varchar(100),
  color_id varchar(255),
  size_id varchar(255)
);
-- planting plans; state '0' pending
create table if not exists `place` (
  id int primary key auto_increment,
  plan_num varchar(50),
  place varchar(100),
  customer varchar(100),
  place_group varchar(50),
  state varchar(2) default '0',
  place_speed varchar(20),
  residue int default 0,
  lossnum int default 0
);
create table if not exists `process_dimensio` (
  id int primary key auto_increment,
  place varchar(100),
  time datetime,
  detail varchar(255)
);
create table if not exists `sub_data` (
  id int primary key auto_increment,
  place varchar(100),
  user_name varchar(50),
  speed varchar(20)
);

#!/usr/bin/env python3
"""Stand-in for the app's content server (articles, videos, members) and its booking form.

Serves on 127.0.0.1 only, on the port given (0: any free port), and prints its base address.
  GET /api.php?op=list|content|video_list|video|member_login|member_register&...  -> JSON
  GET /admin/form/add?name&tel&cat&time&classid  -> keeps the booking
  GET /admin/form/list                           -> the bookings kept, as JSON
  GET /img/<name>.png                            -> a sample picture
The articles and videos come from content.json beside this file.
"""
import json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
FIELDS = ('id catid title thumb xiaotu thumb_f thumb_w updatetime inputtime sysadd username style status '
          'url copyfrom keywords listorder islink posids typeid description').split()
DATA = json.load(open(os.path.join(HERE, 'content.json'), encoding='utf-8'))
PICTURE = open(os.path.join(HERE, 'sample.png'), 'rb').read()
members = {}
bookings = []


def item(base, catid, number, title, video=False):
    """One article or video of category catid; every field the app reads is there."""
    ident = str(int(catid) * 100 + number)
    picture = '%s/img/%s.png' % (base, ident)
    day = '2026-11-%02d' % (28 - number)
    it = dict.fromkeys(FIELDS, '')
    it.update(id=ident, catid=catid, title=title, thumb=picture, xiaotu=picture, updatetime=day,
              inputtime=day + ' 09:00', description=title, keywords=title, status='99',
              url='%s/index.php?catid=%s&id=%s' % (base, catid, ident))
    if video:
        it['shipin'] = '%s/video/%s.mp4' % (base, ident)
    it['content'] = '<p>%s</p><p><img src="%s"/></p>' % (title, picture)
    return it


def items(base, kind, catid):
    return [item(base, catid, n + 1, t, kind == 'videos') for n, t in enumerate(DATA[kind].get(catid, []))]


def find(base, kind, catid, ident):
    """The item with that id, found in any category: ids are unique across categories."""
    for cat in DATA[kind]:
        for it in items(base, kind, cat):
            if it['id'] == ident:
                return it
    page = DATA['pages'].get(catid, {}).get(ident)
    if page:
        return dict(item(base, catid, int(ident), page[0]), id=ident, content='<p>%s</p>' % page[1])
    return None


def api(base, q):
    op, catid = q.get('op', ''), q.get('catid', '')
    if op in ('list', 'video_list'):
        kind = 'articles' if op == 'list' else 'videos'
        return 200, {'content': [{k: v for k, v in it.items() if k != 'content'} for it in items(base, kind, catid)]}
    if op in ('content', 'video'):
        it = find(base, 'articles' if op == 'content' else 'videos', catid, q.get('id', ''))
        return (200, {'content': it}) if it else (404, {'content': None})
    name, password = q.get('username', ''), q.get('password', '')
    if op == 'member_login':
        if name in members and members[name] == password:
            return 200, {'re': '1', 'ms': '登录成功'}
        return 200, {'re': '0', 'ms': '用户名或密码错误'}
    if op == 'member_register':
        if not name or name in members:
            return 200, {'re': '0', 'ms': '该手机号已注册'}
        members[name] = password
        return 200, {'re': '1', 'ms': '注册成功'}
    return 400, {'re': '0', 'ms': 'unknown op'}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        base = 'http://%s:%d' % self.server.server_address[:2]
        if url.path == '/api.php':
            status, body = api(base, q)
        elif url.path == '/admin/form/add':
            bookings.append({k: q.get(k, '') for k in ('name', 'tel', 'cat', 'time', 'classid')})
            status, body = 200, {'re': '1'}
        elif url.path == '/admin/form/list':
            status, body = 200, bookings
        elif url.path.startswith('/img/'):
            return self.reply(200, 'image/png', PICTURE)
        else:
            status, body = 404, {'re': '0', 'ms': 'not found'}
        self.reply(status, 'application/json; charset=utf-8', json.dumps(body, ensure_ascii=False).encode('utf-8'))

    def reply(self, status, kind, body):
        self.send_response(status)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


if __name__ == '__main__':
    ThreadingHTTPServer.request_queue_size = 128  # a screen opens many connections at once
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    print('http://127.0.0.1:%d' % server.server_address[1], flush=True)
    server.serve_forever()

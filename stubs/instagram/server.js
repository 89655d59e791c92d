// Stand-in for the parts of Instagram that BestDub reads, which no longer exist: a tag's explore page
// and the API's tag recent media, media by id and oembed, answered from posts.json.
// Image and video URLs point back here: thumbnails and profile pictures get a solid placeholder image,
// videos a blank one.
const fs = require('fs');
const http = require('http');
const posts = require('./posts.json').sort((a, b) => Number(b.id) - Number(a.id)); // newest first

const thumbnail = fs.readFileSync(__dirname + '/thumbnail.png');
const avatar = fs.readFileSync(__dirname + '/avatar.png');
const blank = Buffer.from('iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGN49+4dAAWYAsspex20AAAAAElFTkSuQmCC', 'base64');

function datum(post, base) {
  const media = base + '/media/' + post.id;
  const resolution = (name) => ({ url: media + '/' + name + '.mp4' });
  return {
    id: post.id, type: post.video ? 'video' : 'image', link: 'https://instagram.com/p/' + post.code + '/',
    created_time: String(post.time), tags: post.tags,
    user: { username: post.user, full_name: post.name, profile_picture: base + '/media/' + post.user + '.jpg' },
    images: { thumbnail: { url: media + '/thumbnail.jpg' } },
    caption: { text: post.caption }, likes: { count: post.likes },
    videos: post.video ? { standard_resolution: resolution('standard'), low_resolution: resolution('low'),
      low_bandwidth: resolution('low_bandwidth') } : undefined,
  };
}

function recent(tag, query, base) {
  const count = Number(query.get('count')) || 20;
  const max = query.get('max_tag_id');
  const tagged = posts.filter((p) => p.tags.includes(tag) && (!max || Number(p.id) < Number(max)));
  const page = tagged.slice(0, count);
  return { pagination: tagged.length > count ? { next_max_tag_id: page[page.length - 1].id } : {},
    data: page.map((p) => datum(p, base)) };
}

function answer(url, base) {
  let m;
  if ((m = url.pathname.match(/^\/explore\/tags\/([^/]+)\/?$/))) {
    const tag = decodeURIComponent(m[1]);
    const nodes = posts.filter((p) => p.tags.includes(tag)).map((p) => '{"code":"' + p.code + '","id":"' + p.id + '"}');
    return [200, 'text/html', '<html><body><script>window._sharedData = {"tag":"' + tag + '","media":{"nodes":['
      + nodes.join(',') + ']}};</script></body></html>'];
  }
  if ((m = url.pathname.match(/^\/v1\/tags\/([^/]+)\/media\/recent$/))) {
    const tag = decodeURIComponent(m[1]);
    if (!/^\w+$/.test(tag)) return [400, 'application/json', { meta: { code: 400, error_message: 'invalid tag' } }];
    return [200, 'application/json', recent(tag, url.searchParams, base)];
  }
  const byId = (m = url.pathname.match(/^\/v1\/media\/(\w+)$/)) && posts.find((p) => p.id === m[1]);
  if (byId) return [200, 'application/json', { data: datum(byId, base) }];
  if (url.pathname === '/oembed') {
    const code = (/\/p\/([^/?]+)/.exec(url.searchParams.get('url') || '') || [])[1];
    const post = posts.find((p) => p.code === code);
    if (post) return [200, 'application/json', { media_id: post.id, author_name: post.user, title: post.caption }];
  }
  if (url.pathname.endsWith('/thumbnail.jpg')) return [200, 'image/png', thumbnail];
  if (/^\/media\/[^/]+\.jpg$/.test(url.pathname)) return [200, 'image/png', avatar];
  if (url.pathname.startsWith('/media/')) return [200, 'image/png', blank];
  return [404, 'application/json', { meta: { code: 404, error_message: 'not found' } }];
}

module.exports = (port) => http.createServer((req, res) => {
  const base = 'http://' + req.headers.host;
  const [status, type, body] = answer(new URL(req.url, base), base);
  res.writeHead(status, { 'Content-Type': type });
  res.end(Buffer.isBuffer(body) || typeof body === 'string' ? body : JSON.stringify(body));
}).listen(port, '127.0.0.1');
